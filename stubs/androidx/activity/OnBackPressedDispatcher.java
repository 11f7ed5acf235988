// Stand-in for AndroidX Activity's OnBackPressedDispatcher (not served as a jar): hands a back press to its fallback.
package androidx.activity;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public void onBackPressed() {
        fallback.run();
    }
}
