/* Stand-in for Create's CKinetics: the server kinetics config values the fans read. */
package com.simibubi.create.infrastructure.config;

public class CKinetics {
    public final ConfigInt fanPushDistance = new ConfigInt(20);
    public final ConfigInt fanPullDistance = new ConfigInt(20);
    public final ConfigInt fanRotationArgmax = new ConfigInt(256);
    public final ConfigInt fanProcessingTime = new ConfigInt(150);

    /** A whole-number config value. */
    public static final class ConfigInt {
        private int value;

        ConfigInt(int value) {
            this.value = value;
        }

        public int get() {
            return value;
        }

        public void set(int value) {
            this.value = value;
        }
    }
}
