// Stand-in for the Moxie SDK (outside code, not served): the title bar style of the sign-in screen.
package com.moxie.client.model;

public class TitleParams {
    private final int titleColor;
    private final boolean immersedEnable;
    private final int leftTextColor;
    private final String leftText;

    private TitleParams(Builder builder) {
        titleColor = builder.titleColor;
        immersedEnable = builder.immersedEnable;
        leftTextColor = builder.leftTextColor;
        leftText = builder.leftText;
    }

    public static class Builder {
        private int titleColor;
        private boolean immersedEnable;
        private int leftTextColor;
        private String leftText;

        public Builder titleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder immersedEnable(boolean immersedEnable) {
            this.immersedEnable = immersedEnable;
            return this;
        }

        public Builder leftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Builder leftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public TitleParams build() {
            return new TitleParams(this);
        }
    }
}
