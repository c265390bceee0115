// Stand-in for the ad SDK's ad parameters; build() returns a copy of what the builder holds.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public final String positionId;
    public int videoPolicy;
    public int nativeExpressWidth = -2;
    public int splashOrientation = 1;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams(positionId);
        }

        public Builder setVideoPolicy(int videoPolicy) {
            params.videoPolicy = videoPolicy;
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            params.nativeExpressWidth = width;
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            params.splashOrientation = orientation;
            return this;
        }

        public AdParams build() {
            AdParams built = new AdParams(params.positionId);
            built.videoPolicy = params.videoPolicy;
            built.nativeExpressWidth = params.nativeExpressWidth;
            built.splashOrientation = params.splashOrientation;
            return built;
        }
    }
}
