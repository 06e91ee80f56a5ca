/*
 * Draws a text label inside a rounded, bordered background as a replacement span within a line of
 * text. The constructor converts sizes to pixels, measures the label once and builds the paints.
 * getSize then reserves the background width plus margin and border, and draw paints fill, border
 * and centred text at the position the layout gives. An empty label leaves every field at its
 * default, so getSize returns 0 and draw does nothing.
 */
package wba.youxinpai.checkauto.honor.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class IconTextSpan extends ReplacementSpan {
    private Context mContext;
    private String mText;
    private float mTextSize;
    private float mTextHeight;
    private float mTextWidth;
    private float mRadius;
    private float mRightMargin;
    private float mBgWidth;
    private float mBgHeight;
    /**
     * Despite the name, this value is passed straight to Paint.setColor, so callers must pass a
     * resolved ARGB colour; the same holds for the border and background colour fields.
     */
    private int mTextColorResId;
    private Paint mBgPaint;
    private Paint mBorderPaint;
    private Paint mTextPaint;
    private float mBorderWidth;
    private int mBorderColorResId;
    private int mBgColorResId;
    private float paddingHorizontal;
    private float paddingVercital;

    public IconTextSpan(Context context, String text, int textSize, int textColorResId, int borderColorResId, float borderWidth, int bgColorResId, float radius, float paddinghorizontal, float paddingVercital, float rightMargin) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        initDefaultValue(context, text, textSize, textColorResId, borderColorResId, borderWidth, bgColorResId, radius, paddinghorizontal, paddingVercital, rightMargin);
        caculateAllWidthAndHeight(text);
        initPaint();

    }

    /**
     * The background height comes from a fixed one-character sample rather than the label, so
     * labels with different glyphs get equal heights. For example, a 30 px glyph height and 4 dp
     * vertical padding at density 2 give 30 + 2 * 8 = 46 px. The width comes from the label's own
     * bounds plus padding on both sides.
     */
    private void caculateAllWidthAndHeight(String text) {
        Rect textRect = new Rect();
        Paint textPaint = new Paint();
        textPaint.setTextSize(mTextSize);
        textPaint.getTextBounds("\u5DF2", 0, 1, textRect);
        float padding = this.paddingVercital;
        mTextHeight = textRect.height();
        mBgHeight = textRect.height() + 2 * padding;
        textRect = new Rect();
        textPaint = new Paint();
        textPaint.setTextSize(mTextSize);
        textPaint.getTextBounds(text, 0, text.length(), textRect);
        float paddingH = paddingHorizontal;
        mTextWidth = textRect.width();
        mBgWidth = textRect.width() + 2 * paddingH;
    }

    private void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setColor(mBgColorResId);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);

        mBorderPaint = new Paint();
        mBorderPaint.setColor(mBorderColorResId);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStrokeWidth(mBorderWidth);

        // Centre alignment makes the x passed to drawText the label's midpoint, which draw sets to
        // the background's centre.
        mTextPaint = new TextPaint();
        mTextPaint.setColor(mTextColorResId);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The text size is converted from sp, and the radius, margin, paddings and border width from
     * dp, into pixels with the application context's display metrics; colours are stored as given.
     */
    private void initDefaultValue(Context context, String text, int textSize, int textColorResId, int borderColorResId, float borderWidth, int bgColorResId, float radius, float paddingHorizontal, float paddingVertical, float rightMargin) {
        mContext = context.getApplicationContext();
        mText = text;
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, mContext.getResources().getDisplayMetrics());
        mTextColorResId = textColorResId;
        mBgColorResId = bgColorResId;
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, mContext.getResources().getDisplayMetrics());
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMargin, mContext.getResources().getDisplayMetrics());
        this.paddingHorizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingHorizontal, mContext.getResources().getDisplayMetrics());
        this.paddingVercital = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingVertical, mContext.getResources().getDisplayMetrics());
        mBorderColorResId = borderColorResId;
        mBorderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, mContext.getResources().getDisplayMetrics());
    }


    /**
     * Width is background plus right margin plus border width, truncated, e.g. 100.6 + 8 + 2 =
     * 110.6 gives 110. The font metrics are left untouched, so the line keeps the height of the
     * surrounding text.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float size = mBgWidth + mRightMargin + mBorderWidth;
        return (int) size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the background within the host paint's ascent-to-descent band, measured from the
        // line top. With ascent -28, top -32, descent 8 and a background height of 30: 4 + (36 -
        // 30) / 2 = 7. A negative result is clamped to 0.
        float transY = fm.ascent - fm.top + (fm.descent - fm.ascent - mBgHeight) / 2;
        if (transY < 0) {
            transY = 0;
        }
        // The rectangle is shifted right by the border width, which getSize also reserves. The
        // fill is drawn first so the stroke lies on top of it.
        RectF rect = new RectF(x + mBorderWidth, transY, x + mBgWidth + mBorderWidth, transY + mBgHeight);
        canvas.drawRoundRect(rect, mRadius, mRadius, mBgPaint);
        canvas.drawRoundRect(rect, mRadius, mRadius, mBorderPaint);
        Paint.FontMetrics tfm = mTextPaint.getFontMetrics();
        float ty = tfm.bottom - tfm.top;
        // Puts the text paint's full top-to-bottom line box in the vertical middle of the
        // background; subtracting tfm.top turns that box's top into a baseline.
        transY = transY + (mBgHeight - ty) / 2 - tfm.top;
        canvas.drawText(mText, x + mBgWidth / 2 + mBorderWidth, transY, mTextPaint);
    }
}
