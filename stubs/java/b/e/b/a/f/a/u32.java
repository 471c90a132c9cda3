package b.e.b.a.f.a;

/**
 * Stands in for the Google Mobile Ads SDK's internal ad request builder (see r32).
 */
public final class u32 {
}
