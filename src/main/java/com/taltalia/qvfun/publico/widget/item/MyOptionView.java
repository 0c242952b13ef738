/*
 * A card-style settings row built from the my_option layout. init inflates the layout into the
 * card, caches its child views, and, when XML attributes are given, applies them through the same
 * public setters that callers use later. Text setters hide their TextView for an empty string or a
 * zero resource id, and icon setters do the same for a null drawable or a zero id. The arrow and
 * the end icon share one ImageView, so whichever of setShowArrow or setEndIcon runs last decides
 * what it shows. Click listeners go on the inner background layout.
 */
package com.taltalia.qvfun.publico.widget.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltalia.qvfun.core.R;

@SuppressLint("CustomViewStyleable")
public class MyOptionView extends CardView {

    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvSubName;
    private TextView tvNameEnd;
    private ImageView ivArrow;
    private ImageView ivSwitch;
    private ConstraintLayout clBackground;

    public MyOptionView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public MyOptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyOptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Both null and "" count as empty here, so an unset label collapses instead of leaving a blank
     * gap.
     */
    private void setText(TextView tv, String str){
        if (TextUtils.isEmpty(str)){
            tv.setVisibility(GONE);
        }else {
            tv.setVisibility(VISIBLE);
            tv.setText(str);
        }
    }

    /**
     * A zero id means no resource was given, and it hides the view the same way as an empty
     * string.
     */
    private void setText(TextView tv, @StringRes int id){
        if (0 == id){
            tv.setVisibility(GONE);
        }else {
            tv.setVisibility(VISIBLE);
            tv.setText(id);
        }
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvNameEnd() {
        return tvNameEnd;
    }

    /**
     * Every constructor calls this first, since each setter dereferences the fields assigned here.
     * With null attrs, as when built in code, the children keep their layout defaults.
     */
    public void init(AttributeSet attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.my_option,this,true);
        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        tvSubName = findViewById(R.id.tv_sub_name);
        tvNameEnd = findViewById(R.id.tv_name_end);
        ivSwitch = findViewById(R.id.iv_switch);
        ivArrow = findViewById(R.id.iv_arrow);
        clBackground = findViewById(R.id.cl_background);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyOptionView);
            setIcon(a.getDrawable(R.styleable.MyOptionView_icon));
            setName(a.getString(R.styleable.MyOptionView_name));
            setSubName(a.getString(R.styleable.MyOptionView_subName));
            setNameEnd(a.getString(R.styleable.MyOptionView_endName));
            setShowSwitch(a.getBoolean(R.styleable.MyOptionView_isShowSwitch,false));
            setShowArrow(a.getBoolean(R.styleable.MyOptionView_isShowArrow,false));
            setCustomBackground(a.getDrawable(R.styleable.MyOptionView_background));
            // This runs after isShowArrow, so a non-null iconEnd makes ivArrow visible even when
            // isShowArrow is false or missing.
            Drawable iconEnd = a.getDrawable(R.styleable.MyOptionView_iconEnd);
            if (iconEnd != null){
                setEndIcon(iconEnd);
            }
            // Falls back to the option_card_height dimension. The value is set on both the card
            // and the inner layout, so the clickable area also reaches that height.
            int minHeight = (int) a.getDimension(R.styleable.MyOptionView_minHeight,getResources().getDimension(R.dimen.option_card_height));
            setMinimumHeight(minHeight);
            clBackground.setMinHeight(minHeight);
            // Recycled only after the last attribute read, because the TypedArray cannot be used
            // afterward.
            a.recycle();
        }
    }

    public void setClickListener(View.OnClickListener listener){
        clBackground.setOnClickListener(listener);
    }

    public void setCustomBackground(Drawable drawable){
        // A null drawable keeps the layout's existing background, whereas the icon setters hide
        // their view on null.
        if (drawable != null){
            clBackground.setBackground(drawable);
        }
    }

    public void setEndIcon(int endIcon) {
        if (endIcon == 0){
            ivArrow.setVisibility(GONE);
        }else {
            ivArrow.setVisibility(VISIBLE);
            ivArrow.setImageResource(endIcon);
        }

    }

    /**
     * The drawable replaces the arrow image in the same ImageView, and a null drawable hides it
     * entirely.
     */
    public void setEndIcon(Drawable endIcon) {
        if(endIcon != null){
            ivArrow.setVisibility(VISIBLE);
            ivArrow.setImageDrawable(endIcon);
        }else {
            ivArrow.setVisibility(GONE);
        }
    }

    public void setIcon(int icon) {
        if (0 == icon){
            ivIcon.setVisibility(GONE);
        }else {
            ivIcon.setVisibility(VISIBLE);
            ivIcon.setImageResource(icon);
        }
    }

    public void setIcon(Drawable drawable){
        if(drawable == null){
            ivIcon.setVisibility(GONE);
        }else {
            ivIcon.setVisibility(VISIBLE);
            ivIcon.setImageDrawable(drawable);
        }
    }

    public void setName(@StringRes int name) {
        setText(tvName,name);
    }

    public void setName(String name) {
        setText(tvName,name);
    }

    public void setNameEnd(@StringRes int nameEnd) {
        setText(tvNameEnd,nameEnd);
    }

    public void setNameEnd(String nameEnd) {
        setText(tvNameEnd,nameEnd);
    }

    public void setShowArrow(boolean isShow) {
        ivArrow.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShowNameEnd(boolean isShow){
        // Changes visibility only, not the text, so a later setNameEnd with empty text hides the
        // view again.
        tvNameEnd.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setShowSwitch(boolean isShow) {
        ivSwitch.setVisibility( isShow ? VISIBLE : GONE);
    }

    public void setSubName(@StringRes int subName) {
        setText(tvSubName, subName);
    }

    public void setSubName(String subName) {
        setText(tvSubName, subName);
    }

    public void setSwitchStatus(boolean isOpen){
        // Swaps the image only; whether the switch appears at all is controlled separately by
        // setShowSwitch.
        ivSwitch.setImageResource(isOpen ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
    }

}
