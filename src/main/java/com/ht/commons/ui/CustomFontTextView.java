/*
 * Text view that draws an outline behind its text and can swap in typefaces loaded from asset
 * paths set as XML attributes. The constructor reads the stroke width, the stroke color and the
 * regular, bold and italic font paths. It then calls setTypeface again, so the asset font matching
 * android:textStyle takes effect. When the stroke width is positive, onDraw first strokes the text
 * at an x worked out from gravity, and the normal fill is drawn on top of it. overlayView follows
 * this view's text, typeface, layout params, bounds and measure, but nothing here draws it.
 */
package com.ht.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import common.DebugLog;
import com.soldevel.love.R;

public class CustomFontTextView extends AppCompatTextView {
    /**
     * Raw android:textStyle value: 1 picks the bold path and 2 the italic path, while 0, 3
     * (bold|italic) or anything else picks the regular path.
     */
    int styleIndex;
    Typeface typeface;
    String regularFontPath, boldFontPath, italicFontPath;

    /**
     * Created on the first outlined draw and reused, with its settings copied again on every draw.
     */
    private TextPaint outlinePaint;
    private TextView overlayView = null;
    float strokeWidth = 0.0f;
    int strokeColor = Color.BLACK;

    public CustomFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built from the same attrs, so it gets the same XML text settings as this view.
        overlayView = new TextView(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The TypedArray must be recycled once the values are read, which happens just below.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
            strokeWidth = a.getDimension(R.styleable.CustomFontTextView_strokeWidth, 0);
            strokeColor = a.getColor(R.styleable.CustomFontTextView_strokeColor, Color.BLACK);
            regularFontPath = a.getString(R.styleable.CustomFontTextView_regularFont);
            boldFontPath = a.getString(R.styleable.CustomFontTextView_boldFont);
            italicFontPath = a.getString(R.styleable.CustomFontTextView_italicFont);
            a.recycle();
        }
        // Read from the raw attribute set, so a textStyle that comes only from a style or theme is
        // not seen and the value is 0.
        styleIndex = attrs != null ? attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0) : 0;
        // This is whatever typeface the superclass set during its own constructor.
        typeface = getTypeface();

        // Must run after the font paths are read. During the superclass constructor they are still
        // null, so setTypeface only passes the given typeface through.
        setTypeface(typeface,styleIndex);
        Paint p = overlayView.getPaint();
        p.setStrokeWidth(strokeWidth);
        p.setStyle(Paint.Style.STROKE);
        overlayView.setTextColor(strokeColor);
        overlayView.setGravity(getGravity());
        overlayView.setText(getText());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (strokeWidth > 0) {
            // A stroke width of 0 skips the outline entirely and leaves only the normal draw.
            if (outlinePaint == null) {
                outlinePaint = new TextPaint();
            }
            Paint paint = getPaint();
            // Copying size, typeface, alignment, flags and alpha from the fill paint keeps the
            // outline the same shape as the text drawn over it.
            outlinePaint.setTextSize(paint.getTextSize());
            outlinePaint.setTypeface(paint.getTypeface());
            outlinePaint.setTextAlign(paint.getTextAlign());
            outlinePaint.setFlags(paint.getFlags());
            outlinePaint.setAlpha(paint.getAlpha());
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setColor(strokeColor);
            outlinePaint.setStrokeWidth(strokeWidth);

            // drawText puts the whole string on one line at the first baseline, so multi-line text
            // gets a single-line outline.
            String textToDraw = getText().toString();
            DebugLog.log("paint.getTextAlign() " + getGravity() + " " + (getGravity() & Gravity.CENTER_HORIZONTAL) + " " + (getGravity() & Gravity.RIGHT));
            int widthWithoutPadding = getWidth() - getPaddingLeft() - getPaddingRight();
            float x =  getPaddingLeft(); //default left
            // Gravity.LEFT is 0x03 and Gravity.RIGHT is 0x05, so START gravity also matches the
            // LEFT test, and CENTER_HORIZONTAL (0x01) falls to the last branch.
            if ((getGravity() & Gravity.LEFT) == Gravity.LEFT) {
                DebugLog.log("paint.getTextAlign left");
                canvas.drawText(textToDraw, x, getBaseline(), outlinePaint);
            } else if ((getGravity() & Gravity.RIGHT) == Gravity.RIGHT) {
                DebugLog.log("paint.getTextAlign right");
                // With width 200, padding 10 on each side and text 80 wide, there are 180 px of
                // room, so x = 10 + (180 - 80) = 110.
                x += (widthWithoutPadding - outlinePaint.measureText(textToDraw));
                canvas.drawText(textToDraw, x, getBaseline(), outlinePaint);
            } else {
                DebugLog.log("paint.getTextAlign center " + textToDraw);
                // The same numbers give x = 10 + (180 - 80) / 2 = 60.
                x += (widthWithoutPadding - outlinePaint.measureText(textToDraw)) / 2.0f;
                canvas.drawText(textToDraw, x, getBaseline(), outlinePaint);
            }
        }

        // Called last so the normal fill covers the inner half of the stroke.
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The overlay gets the same bounds this view was given.
        overlayView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (strokeWidth > 0) {
            CharSequence overlayText = overlayView.getText();
            // Runs only when the text changed since the last measure. It resyncs the overlay,
            // reapplies the chosen typeface to both views and schedules a redraw so the outline
            // matches the new text.
            if (overlayText == null || !overlayText.equals(getText())) {
                overlayView.setText(getText());
                overlayView.setTypeface(typeface,styleIndex);
                this.setTypeface(typeface,styleIndex);
                postInvalidate();
            }
            overlayView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        overlayView.setLayoutParams(params);
    }

    /**
     * The asset is chosen by the styleIndex field, not the style argument, which is only passed on
     * to the superclass. Each call that finds a path loads a new Typeface from assets.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        Typeface sTypeface = null;
        if(styleIndex==1) {
            if (boldFontPath != null) {
                sTypeface = Typeface.createFromAsset(getContext().getAssets(), boldFontPath);
            }
        }
        else if(styleIndex==2) {
            if (italicFontPath != null) {
                sTypeface = Typeface.createFromAsset(getContext().getAssets(), italicFontPath);
            }
        }
        else{
            if (regularFontPath != null) {
                sTypeface = Typeface.createFromAsset(getContext().getAssets(), regularFontPath);
            }
        }
        // Without a matching path, the given typeface is stored and used.
        typeface = sTypeface != null ? sTypeface : tf;
        super.setTypeface(typeface,style);

    }
}
