// Host stand-in (a Robolectric shadow) for android.provider.MediaStore.Images.Media.getBitmap, which
// Robolectric answers with a blank picture whatever the Uri holds: as the platform does, it decodes
// the picture that the content resolver opens at the Uri (a picked photo, a camera shot).
// Registered in src/test/resources/robolectric.properties (shadows=).
package shadows.media;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        try (InputStream in = cr.openInputStream(url)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
