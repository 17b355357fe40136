// Stand-in for Minecraft's TextFieldWidget (class_342): the typed text, cut at the maximum length.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    public String method_1882() {
        return text;
    }

    /**
     * Unlike Minecraft, no text predicate is checked and no change listener runs.
     */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }
}
