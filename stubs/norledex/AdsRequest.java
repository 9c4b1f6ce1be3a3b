package norledex;

/**
 * Stand-in for an ad request (ads are not rebuilt here).
 */
public class AdsRequest {
    public static class Builder {
        public AdsRequest build() {
            return new AdsRequest();
        }
    }
}
