package lorrolin.com.shapeblur;

/**
 * These are compile-time constants that are inlined into callers, so changes need their
 * recompilation.
 */
public final class StringIds {
    public static final int shapeBlurString = 2131492940;
    public static final int shapeBlurStringAlt = 2131493017;
}
