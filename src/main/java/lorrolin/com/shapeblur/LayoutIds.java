package lorrolin.com.shapeblur;

/**
 * These literals are compile-time constants, so callers inline them; editing one needs recompiling
 * callers.
 */
public final class LayoutIds {
    public static final int shapeBlurLayout = 2130903041;
    public static final int shapeBlurToolbarLayout = 2130903043;
}
