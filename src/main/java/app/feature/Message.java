/*
 * Holds one message's text, which is set at construction and has no setter; toString returns that
 * text.
 */
package app.feature;

public class Message
{
    private String text;

    public String getText()
    {
        return text;
    }

    public Message(String text)
    {
        this.text = text;
    }

    @Override
    public String toString()
    {
        return getText();
    }
}
