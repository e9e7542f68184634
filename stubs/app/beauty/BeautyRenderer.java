// Stand-in for the FaceUnity renderer under the app's alias name app.beauty.BeautyRenderer (host SDK not rebuilt): the pass-through FaceRenderer, built by a Builder.
package app.beauty;

import android.content.Context;

import render.FaceRenderer;

public class BeautyRenderer extends FaceRenderer {

    private BeautyRenderer(Context context, int maxFaces) {
        super(context, maxFaces);
    }

    public static class Builder {
        private final Context context;
        private int count = 1;

        public Builder(Context context) {
            this.context = context;
        }

        /** Number of faces tracked (1 to 4). */
        public Builder setCount(int count) {
            this.count = Math.max(1, Math.min(4, count));
            return this;
        }

        public BeautyRenderer build() {
            return new BeautyRenderer(context, count);
        }
    }
}
