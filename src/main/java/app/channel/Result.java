/*
 * Carries the outcome of a channel operation: a numeric code where 0 means success, a message, a
 * trace filled from the context log, and a nested ChannelResult. The ChannelResult holds the
 * parsed key/value map, a validity flag and v1/v2 flags. Static factories give each failure kind
 * its own negative code and message prefix. isSuccess and isValid are excluded from fastjson
 * serialization.
 */
package app.channel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class Result {
    private String trace;
    /**
     * This is created with every Result, so chain code calls getChannelResult() without a null
     * check; its values map, however, starts as null.
     */
    private Result.ChannelResult channelResult = new Result.ChannelResult();
    private int code = 0;
    /**
     * With these defaults a no-arg Result reads as success, which is why ChannelChain also checks
     * validity.
     */
    private String message = "success";

    public Result() {
    }

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Result(int code, String message, Throwable e) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Failure codes are -1 not found, -2 not accessible, -3 bad format, -4 unknown, -8 not checked
     * and -9 already written. The factories that take a Throwable call e.getMessage(), so a null
     * Throwable throws NullPointerException.
     */
    public static Result fileNotFoundError(String msg, Throwable e) {
        return new Result(-1, "file not found:" + msg + ",errmsg:" + e.getMessage(), e);
    }

    public static Result fileAccessError(String msg, Throwable e) {
        return new Result(-2, "file not access:" + msg + ",errmsg:" + e.getMessage(), e);
    }

    public static Result formatError(String msg) {
        return new Result(-3, "file format is incorrect:" + msg);
    }

    public static Result unknownError(String msg, Throwable e) {
        return new Result(-4, "unknown error:" + msg + ",errmsg:" + e.getMessage(), e);
    }

    public static Result alreadyWritten(String msg) {
        return new Result(-9, "already write channel:" + msg);
    }

    public static Result fileNotChecked(String msg) {
        return new Result(-8, "file not check:" + msg);
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    public Result.ChannelResult getChannelResult() {
        return this.channelResult;
    }

    public String toString() {
        return "Result{code=" + this.code + ", message='" + this.message + '\'' + ", result=" + this.channelResult + ", trace='" + this.trace + '\'' + '}';
    }

    @JSONField(
        serialize = false
    )
    public boolean isSuccess() {
        // Only code 0 counts, and every factory sets a negative code, so a factory-built Result is
        // a failure.
        return this.code == 0;
    }

    public static class ChannelResult {
        /**
         * This defaults to false, so a ChannelResult stays invalid until a reader sets it.
         */
        private boolean valid;
        private Map<String, String> values;
        private boolean v1Passed;
        private boolean v2Passed;

        public ChannelResult() {
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        @JSONField(
            serialize = false
        )
        public boolean isValid() {
            return this.valid;
        }

        public String toString() {
            return "ChannelResult{val=" + this.values + ", v1=" + this.v1Passed + ", v2=" + this.v2Passed + '}';
        }

        public Map<String, String> getValues() {
            return this.values;
        }

        public void setValues(Map<String, String> values) {
            this.values = values;
        }
    }
}
