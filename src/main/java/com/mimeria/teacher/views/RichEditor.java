/*
 * Hosts an editable HTML div in a WebView and drives it with JavaScript strings. Java setters
 * build script calls and pass them through exec, which queues them until onPageFinished and then
 * runs them in order. On every input the page calls back through the RichEditorBridge interface.
 * Bridge posts the HTML to the UI thread, where it becomes the value returned by getHtml and is
 * passed to the listener.
 */
package com.mimeria.teacher.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器：WebView 里放一个 contenteditable 的编辑区，通过 JS 设置字号、颜色、插图，
 * 内容每次变化时把 HTML 交回 OnTextChangeListener，getHtml() 返回最近一次的内容。
 */
public class RichEditor extends WebView {

    /**
     * Page script: changed() sends the editor's innerHTML to the bridge. insertImage builds the
     * img element through the DOM, so the url and alt become attributes rather than markup, then
     * inserts it with a trailing line break. setTextColor turns on styleWithCSS so the color is
     * written as inline style.
     */
    private static final String EDITOR_HTML = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;height:100%;}"
            + "#editor{outline:0;min-height:100%;box-sizing:border-box;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#959fb8;}"
            + "img{max-width:100%;}</style></head><body>"
            + "<div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var editor=document.getElementById('editor');"
            + "function changed(){RichEditorBridge.onTextChange(editor.innerHTML);}"
            + "editor.addEventListener('input',changed);"
            + "function insertImage(url,alt){editor.focus();var img=document.createElement('img');img.src=url;img.alt=alt;"
            + "document.execCommand('insertHTML',false,img.outerHTML+'<br>');changed();}"
            + "function setTextColor(c){editor.focus();document.execCommand('styleWithCSS',false,true);"
            + "document.execCommand('foreColor',false,c);changed();}"
            + "</script></body></html>";

    /**
     * Scripts issued before the page finished loading; they are run and cleared in onPageFinished.
     */
    private final List<String> pendingScripts = new ArrayList<>();
    private boolean pageReady;
    private String contents = "";
    private OnTextChangeListener onTextChangeListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        // The name must match the RichEditorBridge object that the page script calls.
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageReady = true;
                for (String script : pendingScripts) {
                    evaluateJavascript(script, null);
                }
                pendingScripts.clear();
            }
        });
        // Loading starts in the constructor, so setter calls made right after construction are
        // queued rather than lost.
        loadDataWithBaseURL(null, EDITOR_HTML, "text/html", "utf-8", null);
    }

    /**
     * 页面加载完成前的脚本先排队，加载完成后按顺序执行
     */
    private void exec(String script) {
        if (pageReady) {
            evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    private static String cssColor(int color) {
        // Drops the alpha byte; e.g. 0x80FF0000 becomes '#FF0000'.
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public void setEditorFontSize(int px) {
        exec("editor.style.fontSize='" + px + "px';");
    }

    public void setEditorFontColor(int color) {
        exec("editor.style.color='" + cssColor(color) + "';");
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
        // Both the WebView and the page body are colored, so no default white shows around the
        // editor.
        exec("document.body.style.backgroundColor='" + cssColor(color) + "';");
    }

    /**
     * 内边距作用在编辑区上（CSS 像素）
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // WebView's own constructor can call setPadding before this class's field initializers
        // run, while pendingScripts is still null.
        if (pendingScripts == null) {
            // WebView 的构造过程中调用时字段尚未初始化
            super.setPadding(left, top, right, bottom);
            return;
        }
        // CSS padding order is top, right, bottom, left.
        exec("editor.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px';");
    }

    public void setPlaceholder(String placeholder) {
        // JSONObject.quote produces a quoted, escaped string literal, so quotes in the text cannot
        // end the script string.
        exec("editor.setAttribute('placeholder'," + JSONObject.quote(placeholder) + ");");
    }

    /**
     * 之后输入或选中的文字使用该颜色
     */
    public void setTextColor(int color) {
        exec("setTextColor('" + cssColor(color) + "');");
    }

    public void insertImage(String url, String alt) {
        exec("insertImage(" + JSONObject.quote(url) + "," + JSONObject.quote(alt) + ");");
    }

    public void focusEditor() {
        requestFocus();
        exec("editor.focus();");
    }

    public String getHtml() {
        // Starts as an empty string and changes only when the page reports an input.
        return contents;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public class Bridge {
        @JavascriptInterface
        public void onTextChange(final String html) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Bridge methods are called off the UI thread, so the update is posted; a null
                    // HTML is stored as an empty string.
                    contents = html == null ? "" : html;
                    if (onTextChangeListener != null) {
                        onTextChangeListener.onTextChange(contents);
                    }
                }
            });
        }
    }
}
