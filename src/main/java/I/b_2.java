package I;

import java.io.Serializable;

// ViewActivity打开的页面
public class b_2 implements Serializable {
    public final String url;
    public final boolean floatButton;

    public b_2(String url, boolean floatButton) {
        this.url = url;
        this.floatButton = floatButton;
    }
}
