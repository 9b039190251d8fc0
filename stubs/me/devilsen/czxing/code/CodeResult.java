// Stand-in for the czxing scanner: a decoded code.
package me.devilsen.czxing.code;

public class CodeResult {

    private final String text;
    private final BarcodeFormat format;

    CodeResult(String text, BarcodeFormat format) {
        this.text = text;
        this.format = format;
    }

    public String getText() {
        return text;
    }

    public BarcodeFormat getFormat() {
        return format;
    }
}
