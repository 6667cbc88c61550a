/*
 * Stand-in for the maker's mini-pay SDK, written for this app: loads a form's image into its view
 * with Picasso (a web address) or from the app's drawables (a name), with rounded corners when the
 * form asks (filter "corner(x)").
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class ImageLoader {

    public enum LoadType { Image }

    public enum FilterType { Corner }

    /** Rounds the corners by the radius given. */
    public static class Filter implements Transformation {
        private final FilterType type;
        private final int radius;

        public Filter(FilterType type, int radius) {
            this.type = type;
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap rounded = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(rounded).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            source.recycle();
            return rounded;
        }

        @Override
        public String key() {
            return type + "(" + radius + ")";
        }
    }

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(View view, String url, LoadType type, Filter filter, int[] size) {
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView image = (ImageView) view;
        if (!url.startsWith("http")) {
            image.setImageResource(ResourceUtils.getDrawableId(url));
            return;
        }
        RequestCreator request = Picasso.with(view.getContext()).load(url);
        if (size != null && size[0] > 0 && size[1] > 0) {
            request.resize(size[0], size[1]);
        }
        if (filter != null) {
            request.transform(filter);
        }
        request.into(image);
    }
}
