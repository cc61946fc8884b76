package app.cropview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import co.valmetro.evlera.ui.crop.CropAttributes;

import ey.PaintFactory;

import io.togoto.imagezoomcrop.imagecrop.cropoverlay.edge.Edge;
import io.togoto.imagezoomcrop.imagecrop.photoview.c_2;

public class CropView extends View implements
        c_2.e_2 {

    public Paint paint;

    public boolean enabled = true;

    public Rect viewBounds;

    public Context context;

    // The color used for the canvas
    public int backgroundColor;

    // The default margins for the view
    public int defaultTopMargin = 0;
    public int defaultLeftMargin = 0;

    // The user defined margins for the view
    public int topMargin;
    public int leftMargin;

    // The default crop width values for the view
    public int defaultMinWidth = 500;
    public int defaultMaxWidth = 700;

    // The user defined min and max width of the cropping container
    public int minWidth;
    public int maxWidth;

    // The sizes of the crop container
    public int cropHeight = 360;
    public int cropWidth = 640;
    public int defaultWidth = 640;
    public int defaultHeight = 360;

    public CropView(Context context) {
        super(context);
        // No margins are set yet here, so they are 0 and the crop spans the full screen width.
        this.initBounds(context);
        this.context = context;
        this.backgroundColor = Color.parseColor("#88ffffff");
    }

    /**
     * Places the crop edges: full screen width less leftMargin on each side, and 202.5dp tall.
     * Example: 1080 px screen, leftMargin 20, density 3 gives width 1040 and height 607 (607.5
     * truncated).
     */
    public final void initBounds(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        cropWidth = screenWidth - (leftMargin * 2);

        cropHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 202.5f, getResources().getDisplayMetrics());

        int top = topMargin;

        int bottom = top + cropHeight;
        int left = leftMargin;
        int right = left + cropWidth;

        this.paint = PaintFactory.newPaint(context);

        // Sets the adjusted values
        Edge.TOP.h(top);
        Edge.BOTTOM.h(bottom);
        Edge.LEFT.h(left);
        Edge.RIGHT.h(right);

        // A square with the screen width as both sides.
        viewBounds = new Rect(
                0,
                0,
                screenWidth,
                screenWidth
        );
        new Rect(left, top, left + cropWidth, top + cropHeight);
    }

    @Override
    public Rect getImageBounds() {
        // Read from the shared Edge values and truncated to whole pixels.
        return new Rect(
        ((int) Edge.LEFT.b()),
                ((int) Edge.TOP.b()),
                ((int) Edge.RIGHT.b()),
                ((int) Edge.BOTTOM.b())
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        RectF crop = new RectF(
            Edge.LEFT.b(),
            Edge.TOP.b(),
            Edge.RIGHT.b(),
            Edge.BOTTOM.b()
        );
        // Built from the shared Edge values on every draw, so an edge moved elsewhere shows on the
        // next redraw.
        Path path = new Path();
        path.addRect(crop, Path.Direction.CW);
        // Cuts the crop rectangle out of the drawable area, leaving only the part around it.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        // Tints everything outside the crop area
        canvas.drawColor(backgroundColor);
    }

    public CropView(Context context, AttributeSet attributes) {
        super(context, attributes);

        this.context = context;

        // Loads the styled attributes that the user can set from the layout XML
        TypedArray a = context.obtainStyledAttributes(attributes, CropAttributes.Styleable.CropView, 0, 0);

        try {
            // Retrieves the margins of the crop view
            this.topMargin = a.getDimensionPixelSize(CropAttributes.Styleable.CropView_marginTop, defaultTopMargin);
            this.leftMargin = a.getDimensionPixelSize(CropAttributes.Styleable.CropView_marginLeft, defaultLeftMargin);

            // Retrieves the max/min width of the crop area
            this.minWidth = a.getDimensionPixelSize(CropAttributes.Styleable.CropView_minWidth, defaultMinWidth);
            this.maxWidth = a.getDimensionPixelSize(CropAttributes.Styleable.CropView_maxWidth, defaultMaxWidth);
        } finally {
            // Recycled even if a lookup throws, as a TypedArray must be.
            a.recycle();
        }

        // Sets the background color of the view
        this.backgroundColor = Color.parseColor("#88ffffff");

        // Must run after the margins are read, since it places the crop edges from topMargin and
        // leftMargin.
        initBounds(context);
    }
}
