/*
 * Draws the image's drawable clipped to a rounded rectangle, with an optional border stroked along
 * the same outline. The constructor reads the radii, border and shape from XML attributes.
 * onSizeChanged builds the drawing rect for the round shape. Every onDraw then rebuilds the bitmap
 * shader and the rounded path from the current drawable and that rect. Until the rect exists,
 * drawing falls back to the plain image view.
 */
package com.valvirex.vulture.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.valvirex.android.R;

public class RoundImageView extends AppCompatImageView {

	/**
	 * The only shape value the class acts on: onSizeChanged builds the drawing rect only when
	 * shapeType equals it, and it is also the attribute default.
	 */
	public static final int SHAPE_ROUND=1;


	private Paint fillPaint;
	private Paint borderPaint;
	private Matrix  matrix;
	private BitmapShader shader;
	private Path path;

	private RectF rect;

	private float cornerRadius;
	private float bottomLeftRadius;
	private float bottomRightRadius;
	private float topLeftRadius;
	private float topRightRadius;
	private float borderWidth;
	private int borderColor;
	private int lastWidth;
	private int shapeType;//形状 圆形 矩形等


	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Attributes are read by position in the styleable array: 0 border width, 1 border color
		// (white by default), 2 uniform corner radius (10dp by default), 3 top-left, 4 top-right,
		// 5 bottom-left, 6 bottom-right (0 by default), 7 the shape.
		TypedArray ta=context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
		shapeType=ta.getInt(7, SHAPE_ROUND);
		borderColor=ta.getColor(1, Color.WHITE);
		borderWidth=ta.getDimension(0, 0);

		cornerRadius=ta.getDimension(2, dpToPx(10));
		topLeftRadius=ta.getDimension(3, 0);
		bottomLeftRadius=ta.getDimension(5, 0);
		topRightRadius=ta.getDimension(4, 0);
		bottomRightRadius=ta.getDimension(6, 0);
		ta.recycle();
		initPaints();

	}

	/**
	 * The result is truncated toward zero: 10dp at density 2.75 is 27.5px, which becomes 27.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered once at its
	 * intrinsic size, so it needs a positive intrinsic width and height for createBitmap to
	 * accept.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if(drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable)drawable).getBitmap();
		}

		int width=drawable.getIntrinsicWidth();
		int height=drawable.getIntrinsicHeight();
		Bitmap bitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Creates the reusable drawing objects once. fillPaint gets its shader later in updateShader,
	 * and borderPaint gets its color and width in every onDraw.
	 */
	private void initPaints() {
		path=new Path();
		matrix=new Matrix();
		fillPaint=new Paint();
		fillPaint.setAntiAlias(true);
		borderPaint=new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
	}
	/**
	 * Rebuilds the outline from rect, so rect must already be set; onDraw calls this only after
	 * checking that it is.
	 */
	private void updatePath() {
		path.reset();
		// With cornerRadius 10 and all per-corner radii 0, every corner gets radius 10. Setting
		// only topLeftRadius to 20 switches to the per-corner array, which leaves the other three
		// corners square.
		if(topLeftRadius == 0 && bottomLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0) {
			path.addRoundRect(rect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
		} else {

			// Radii go in x,y pairs, clockwise from the top-left: top-left, top-right,
			// bottom-right, bottom-left.
			path.addRoundRect(rect, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
		}
	}

	/**
	 * A new shader is built on every draw from the current drawable. The matrix stays the
	 * identity, so the bitmap is painted at its own pixel size from the view's top-left corner,
	 * and CLAMP extends its edge pixels over any area it does not cover.
	 */
	private void updateShader() {
		Drawable drawable=getDrawable();
		if(drawable == null) {
			return;
		}

		Bitmap bitmap=drawableToBitmap(drawable);
		shader=new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

			float scale = 1.0f;
			matrix.preScale(scale, scale);

		shader.setLocalMatrix(matrix);

		shader.setLocalMatrix(matrix);
		fillPaint.setShader(shader);
	}
	@Override
	protected void onDraw(Canvas canvas) {

		// The border paint is refreshed on each draw, so it always reflects the current
		// borderColor and borderWidth fields.
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		// Without a drawable nothing is drawn, not even the border.
		if(getDrawable() == null) {
			return;
		}


		// rect stays null until onSizeChanged has run with the round shape; until then the normal
		// image view drawing is used.
		if(rect == null) {
			super.onDraw(canvas);
			return;
		}
		updateShader();
			updatePath();

			canvas.drawPath(path, fillPaint);
			// The border is stroked along the same path after the fill, so it sits on top of the
			// image edge.
			if(borderWidth > 0) {
				canvas.drawPath(path, borderPaint);
			}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if(shapeType == SHAPE_ROUND) {
				// Insetting by half the border keeps the stroke, which is centered on the path,
				// inside the view: for w 100 and borderWidth 4 the rect spans x 2 to 98, and the
				// stroke covers 0 to 100.
				rect=new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2);
		}
	}
}
