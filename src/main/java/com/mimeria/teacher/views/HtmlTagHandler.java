/*
 * Turns elements of one custom tag into colored and sized spans during Html.fromHtml. The first
 * handleTag call installs AttrContentHandler. From then on, that handler pushes each matching
 * element's color and size onto pendingAttrs before forwarding the event. When the forwarded start
 * reaches handleTag, it pops those values, stamps the current output length on them and pushes
 * them onto openTags. The matching close pops the innermost open entry and spans the text from
 * that offset to the current end.
 */
package com.mimeria.teacher.views;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.fromHtml 的自定义标签处理：把 &lt;tagName color='#RRGGBB' size='40px'&gt; 包住的文字设成对应的颜色和字号。
 * Html 不把属性交给 TagHandler，所以在第一个未知标签（通常是外层的 &lt;html&gt;）时接管解析器的 ContentHandler，
 * 在 startElement 里记下本标签的属性，再交回原处理器。
 */
public class HtmlTagHandler implements Html.TagHandler {

    /**
     * Compared ignoring case, both against the tag passed to handleTag and against the SAX
     * localName.
     */
    private final String tagName;
    /**
     * Filled just before the same element reaches handleTag, so it normally holds at most one
     * entry at a time.
     */
    private final Deque<Attrs> pendingAttrs = new ArrayDeque<>();
    /**
     * Stack of tags still open; nested tags close in reverse order, so the innermost open tag is
     * popped first.
     */
    private final Deque<Attrs> openTags = new ArrayDeque<>();
    /**
     * Keeps the ContentHandler from being wrapped again on later calls, which would stack another
     * forwarding layer.
     */
    private boolean wrapped;

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Elements that started before this swap never pass through the wrapper, so their
        // attributes are not captured.
        if (!wrapped && xmlReader != null) {
            xmlReader.setContentHandler(new AttrContentHandler(xmlReader.getContentHandler()));
            wrapped = true;
        }
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            // Falls back to no attributes when nothing was pushed, for example when the first
            // unknown tag met is this tag itself; with null color and size that element gets no
            // span.
            Attrs attrs = pendingAttrs.isEmpty() ? new Attrs(null, null) : pendingAttrs.pop();
            attrs.start = output.length();
            openTags.push(attrs);
        } else if (!openTags.isEmpty()) {
            Attrs attrs = openTags.pop();
            int end = output.length();
            // An element with no text between its tags gives start equal to end, and no span is
            // set.
            if (attrs.start >= end) {
                return;
            }
            if (attrs.color != null) {
                try {
                    // Values like '#ff0000' parse; an unrecognized string throws
                    // IllegalArgumentException and leaves the text uncolored.
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(attrs.color.trim())), attrs.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException ignored) {
                    // 无法识别的颜色保持默认色
                }
            }
            // A size of zero or below, including any unparsable size, leaves the default text
            // size.
            int size = parseSize(attrs.size);
            if (size > 0) {
                output.setSpan(new AbsoluteSizeSpan(size), attrs.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * "40px" 或 "40" 都按像素处理，无法解析时返回 0
     */
    private static int parseSize(String size) {
        if (size == null) {
            return 0;
        }
        // Lower-casing lets '40PX' match the suffix; e.g. ' 40px ' becomes '40', and '12.5px'
        // becomes 12 after the float is truncated.
        String value = size.trim().toLowerCase();
        if (value.endsWith("px")) {
            value = value.substring(0, value.length() - 2).trim();
        }
        try {
            return (int) Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static class Attrs {
        final String color;
        final String size;
        int start;

        Attrs(String color, String size) {
            this.color = color;
            this.size = size;
        }
    }

    private class AttrContentHandler implements ContentHandler {
        private final ContentHandler target;

        AttrContentHandler(ContentHandler target) {
            this.target = target;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
            // Pushed before forwarding, so the entry is ready when the forwarded start reaches
            // handleTag.
            if (tagName.equalsIgnoreCase(localName)) {
                pendingAttrs.push(new Attrs(atts.getValue("color"), atts.getValue("size")));
            }
            target.startElement(uri, localName, qName, atts);
        }

        @Override
        public void setDocumentLocator(Locator locator) {
            target.setDocumentLocator(locator);
        }

        @Override
        public void startDocument() throws SAXException {
            target.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            target.endDocument();
        }

        @Override
        public void startPrefixMapping(String prefix, String uri) throws SAXException {
            target.startPrefixMapping(prefix, uri);
        }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException {
            target.endPrefixMapping(prefix);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            target.endElement(uri, localName, qName);
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            target.characters(ch, start, length);
        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
            target.ignorableWhitespace(ch, start, length);
        }

        @Override
        public void processingInstruction(String target, String data) throws SAXException {
            this.target.processingInstruction(target, data);
        }

        @Override
        public void skippedEntity(String name) throws SAXException {
            target.skippedEntity(name);
        }
    }
}
