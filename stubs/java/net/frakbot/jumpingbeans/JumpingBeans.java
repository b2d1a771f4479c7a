// Stand-in for net.frakbot.jumpingbeans (not served by any registry): a small text animation written from this app's callers.
package net.frakbot.jumpingbeans;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Makes a range of a TextView's characters hop up and down. Each build() replaces the jumping
 * spans already on the view; stopJumping() removes them and puts back the plain text.
 */
public final class JumpingBeans {

    private final WeakReference<TextView> textView;

    private JumpingBeans(TextView textView) {
        this.textView = new WeakReference<>(textView);
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    public void stopJumping() {
        TextView tv = textView.get();
        if (tv != null) removeSpans(tv);
    }

    /** Cancels and removes every jumping span on tv; returns its plain text. */
    private static CharSequence removeSpans(TextView tv) {
        CharSequence text = tv.getText();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            JumpingSpan[] spans = spanned.getSpans(0, spanned.length(), JumpingSpan.class);
            for (JumpingSpan span : spans) span.animator.cancel();
            if (spans.length > 0) {
                text = text.toString();
                tv.setText(text);
            }
        }
        return text;
    }

    public static class Builder {
        private final TextView textView;
        private int start = 0;
        private int end;
        private boolean wave = true;
        private int loopDuration = 1300;

        Builder(TextView textView) {
            this.textView = textView;
            this.end = textView.getText().length();
        }

        /**
         * This stub does not check the range here; the library throws IllegalArgumentException for
         * a range outside the text.
         */
        public Builder makeTextJump(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setIsWave(boolean wave) {
            this.wave = wave;
            return this;
        }

        public Builder setLoopDuration(int loopDuration) {
            this.loopDuration = loopDuration;
            return this;
        }

        public JumpingBeans build() {
            CharSequence text = removeSpans(textView);
            // The range is clamped to the text, so a short text simply jumps less (or not at all).
            int from = Math.max(0, Math.min(start, text.length()));
            int to = Math.max(from, Math.min(end, text.length()));
            if (to > from) {
                SpannableStringBuilder sb = new SpannableStringBuilder(text);
                int count = to - from;
                for (int i = from; i < to; i++) {
                    int delay = wave ? loopDuration / 2 * (i - from) / count : 0;
                    sb.setSpan(new JumpingSpan(textView, loopDuration, delay), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(sb);
            }
            return new JumpingBeans(textView);
        }
    }

    /** Shifts its character's baseline; the animator stops itself once the span leaves the view. */
    private static final class JumpingSpan extends MetricAffectingSpan implements ValueAnimator.AnimatorUpdateListener {
        private final WeakReference<TextView> textView;
        private final ValueAnimator animator;
        private int shift;

        JumpingSpan(TextView tv, int loopDuration, int delay) {
            textView = new WeakReference<>(tv);
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(Math.max(loopDuration, 1));
            animator.setStartDelay(delay);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(this);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            TextView tv = textView.get();
            CharSequence text = tv == null ? null : tv.getText();
            if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) < 0) {
                animation.cancel();
                return;
            }
            float f = (Float) animation.getAnimatedValue();
            // Up and back down in the first half of each loop, still in the second half.
            shift = f < 0.5f ? (int) (-Math.sin(f * 2 * Math.PI) * tv.getTextSize() / 4) : 0;
            tv.invalidate();
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            tp.baselineShift += shift;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += shift;
        }
    }
}
