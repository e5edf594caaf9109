package cn.com.broadlink.b.a;

/**
 * Callback interface with one method taking a string parameter named jsonStr.
 */
public interface b_2 {
    void a(String jsonStr);
}
