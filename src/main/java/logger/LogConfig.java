package logger;

/**
 * Settings of a LogInterceptor: the default tag, how many caller frames to print and how many
 * frames above the logging call to skip.
 */
public class LogConfig {

    final String tag;
    final int methodCount;
    final int methodOffset;

    private LogConfig(Builder builder) {
        this.tag = builder.tag;
        this.methodCount = builder.methodCount;
        this.methodOffset = builder.methodOffset;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String tag = "LOGGER";
        private int methodCount = 2;
        private int methodOffset = 0;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder methodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
