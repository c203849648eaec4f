package unnamed;

/**
 * Stand-in for the ad service's ad request (not rebuilt): carries nothing.
 */
public class AdRequestInfo {

    public static class Builder {
        public AdRequestInfo build() {
            return new AdRequestInfo();
        }
    }
}
