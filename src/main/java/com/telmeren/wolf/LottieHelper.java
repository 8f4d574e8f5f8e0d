package com.telmeren.wolf;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

public final class LottieHelper {
    // Plays the asset's animation; the view stays as it is when the asset can't load.
    public static void play(LottieAnimationView view, String asset, boolean loop) {
        view.setFailureListener(error -> {
        });
        view.setAnimation(asset);
        view.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        view.playAnimation();
    }
}
