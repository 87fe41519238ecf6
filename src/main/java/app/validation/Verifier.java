package app.validation;

/**
 * Generic check. Implementations return true only when the value passes.
 */
public interface Verifier<T> {

    /**
     * 验证
     *
     * @param verifying 待验证的值
     * @return 验证后是否通过验证，true：通过验证
     */
    boolean verify(T verifying);
}
