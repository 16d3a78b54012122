package response;

/**
 * Envelope of every backend reply: code 0 means success, msg is the server's message and data
 * the payload. Response beans extend it with their data type.
 */
public class BaseResponse<T> {

    /**
     * There are no setters, so these fields are only filled by JSON deserialization. Renaming them
     * stops them from being read.
     */
    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // data appears through its own toString.
        return getClass().getSimpleName() + "{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
