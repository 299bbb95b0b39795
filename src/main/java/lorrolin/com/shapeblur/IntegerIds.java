package lorrolin.com.shapeblur;

/**
 * This is a compile-time constant that is inlined into callers, so changes need their
 * recompilation.
 */
public final class IntegerIds {
    public static final int shapeBlurInteger = 2131558405;
}
