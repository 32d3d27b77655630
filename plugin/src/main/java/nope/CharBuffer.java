/*
 * Stores character codes as boxed integers and joins them, in insertion order, into a string.
 */
package nope;

import java.util.ArrayList;

public final class CharBuffer {
    private ArrayList entries = new ArrayList();

    private void clear() {
        this.entries.clear();
    }

    public final void add(int ch) {
        this.entries.add(ch);
    }

    public final String buildString() {
        String text = "";
        int index = 0;

        while (index < this.entries.size()) {
            // Each stored int is narrowed to a char, so codes above 0xFFFF lose their high bits.
            char ch = (char) ((Integer) this.entries.get(index)).intValue();
            text = text + ch;
            ++index;
        }

        return text;
    }
}
