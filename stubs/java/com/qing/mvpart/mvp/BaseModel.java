// Stand-in for the MVPArt library's base model (com.qing.mvpart.mvp.BaseModel), which no registry
// serves. Written from its callers: models extend it and call super.onDestroy().
package com.qing.mvpart.mvp;

public class BaseModel implements IModel {
    @Override
    public void onDestroy() {
    }
}
