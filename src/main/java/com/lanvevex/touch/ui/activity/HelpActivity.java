/*
 * Shows a built-in help page. onCreate sets a layout without a title bar, and initViews wires the
 * back button, configures the WebView and loads an HTML string from getHtmlData. Per phone brand,
 * the page lists the settings path for allowing the floating window, each in a collapsed paragraph
 * toggled by an inline script. An introduction, a logo and a footer follow.
 */
package com.lanvevex.touch.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.lanvevex.touch.R;

public class HelpActivity extends Activity {
  private Button backButton = null;
  private WebView webView = null;

    private void initViews() {
        // The back button goes to HelpCloseListener, and a long press on the WebView goes to
        // HelpLongClickListener.
        backButton = (Button) findViewById(R.id.head_back);
        HelpCloseListener backListener = new HelpCloseListener(this);
        backButton.setOnClickListener(backListener);

        webView = (WebView) findViewById(R.id.webView_help);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript has to stay on, because each brand heading reveals its steps through the
        // page's openShutManager function; with it off, the steps stay hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Overview mode with a wide viewport fits the page to the screen width, and built-in zoom
        // controls are enabled as well.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        String htmlData = getHtmlData();
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);

        webView.setOnLongClickListener(new HelpLongClickListener(this));
    }
    /**
     * Builds the whole page as one constant string. The CSS makes the .icon logo block 50px square
     * by default and 80px under the two media queries for pixel ratios 2 and 3 within set device
     * widths; the remaining media blocks are empty.
     */
    private String getHtmlData()
    {
        // openShutManager takes a source element, a target element or its id, and optional open
        // and close tip texts. If the target is not hidden, it returns when shutAble is truthy,
        // otherwise hides the target and writes the close tip. If the target is hidden, it shows
        // it as a block and writes the open tip. Tips are only written when both are given, and
        // every link passes two arguments, so the link text never changes. Each brand paragraph
        // starts with display:none.
        String  mHtmlData ="<!DOCTYPE html PUBLIC \"-//WAPFORUM//DTD XHTML Mobile 1.0//EN\" \"http://www.wapforum.org/DTD/xhtml-mobile10.dtd\">"+
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">"+
                "<head>"+
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"+
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1,user-scalable=0\">"+
                "<script type=\"text/javascript\">"+
                "function openShutManager(oSourceObj,oTargetObj,shutAble,oOpenTip,oShutTip){"+
                "var sourceObj = typeof oSourceObj == \"string\" ? document.getElementById(oSourceObj) : oSourceObj;"+
                "var targetObj = typeof oTargetObj == \"string\" ? document.getElementById(oTargetObj) : oTargetObj;"+
                "var openTip = oOpenTip || \"\";"+
                "var shutTip = oShutTip || \"\";"+
                "if(targetObj.style.display!=\"none\"){"+
                "   if(shutAble) return;"+
                "   targetObj.style.display=\"none\";"+
                "   if(openTip  &&  shutTip){"+
                "    sourceObj.innerHTML = shutTip;"+
                "    }"+
                "} else {"+
                "   targetObj.style.display=\"block\";"+
                "   if(openTip  &&  shutTip){"+
                "    sourceObj.innerHTML = openTip;"+
                "    }"+
                "}"+
                "}"+
                "</script>"+
                "<style type=\"text/css\">"+
                "a:link{color: #4D4DFF ; }"+
                "a:visited{color: #4D4DFF; }"+
                "a:hover {color: #FF4D4D; }"+
                "a:active {color: #FF4D4D; }"+
                "body {\u3000font: normal 100% Helvetica, Arial, sans-serif;  font-size: 0.95em;}"+
                "#img_summary{"+
                "\twidth:100%;"+
                "\t}"+
                "#img_summary2{"+
                "\twidth:100%;"+
                "\t}"+
                ".icon {"+
                "  background-image: url(file:///android_asset/logo.png); /* 普通尺寸图片 */"+
                "  background-size: 50px 50px;"+
                "  height: 50px;"+
                "  width: 50px;"+
                "}"+

                "@media (device-height:568px) and (-webkit-min-device-pixel-ratio:2){"+
                "/* 兼容iphone5 */"+
                "\t.icon {"+
                "\t\t  background-size: 50px 50px;"+
                "\t  height: 50px;"+
                "\t  width: 50px;"+
                "\t}"+
                "}"+
                "@media only screen and (max-device-width :480px){"+
                "\t.icon {"+
                "\t\t  background-size: 50px 50px;"+
                "\t  height: 50px;"+
                "\t  width: 50px;"+
                "\t}"+
                "\t}"+
                "@media only screen and (min-device-width :481px){"+
                " }"+
                "/*6*/@media (min-device-width : 375px) and (max-device-width : 667px) and (-webkit-min-device-pixel-ratio : 2){"+
                "\t.icon {"+
                "\t\t  background-size: 80px 80px;"+
                "\t  height: 80px;"+
                "\t  width: 80px;"+
                "\t}"+
                "\t }"+
                "/*6+*/@media (min-device-width : 414px) and (max-device-width : 736px) and (-webkit-min-device-pixel-ratio : 3){"+
                "\t.icon {"+
                "\t\t  background-size: 80px 80px;"+
                "\t  height: 80px;"+
                "\t  width: 80px;"+
                "\t}"+
                "}"+
                "/*魅族*/@media only screen and (min-device-width :1080px) and (-webkit-min-device-pixel-ratio : 2.5){"+
                " }"+
                "/*mate7*/@media only screen and (min-device-width :1080px) and (-webkit-min-device-pixel-ratio : 3){"+
                " }"+
                "/*4 4s*/@media only screen and (device-height :480px) and (-webkit-device-pixel-ratio:2){"+
                " }"+
                "</style>"+
                "</head>"+
                "<body><div class=\"page-content\">"+
                "  <h3>已知机型如何开启小白点助手</h3>"+
                "  <p> 小米、VIVO、魅族、华为、OPPO、锤子等机型，开启小白点助手的方法： </p>"+
                "  <p><li>  \t <a href=\"###\" onclick=\"openShutManager(this,'xiaomi')\">小米手机</a>"+
                "     <p id=\"xiaomi\" style=\"display:none; \">"+
                "       回到手机桌面 → 设置 → 应用 → 找到 \"小白点助手\" APP → 点击开启\"显示悬浮窗\"。"+
                "    </p> </li>"+
                "   <li>    <a href=\"###\" onclick=\"openShutManager(this,'xiaomiV6')\">小米手机(MIUI 6)</a>"+
                "    <p id=\"xiaomiV6\" style=\"display:none; \">"+
                "       回到手机桌面 → 安全中心 → 授权管理 → 应用权限管理 → 权限管理 → 显示悬浮窗 → 找到 \"小白点助手\" APP → 点击开启。"+
                "    </p> </li>"+
                "  <li>   \t <a href=\"###\" onclick=\"openShutManager(this,'vivo')\">VIVO手机</a>"+
                "    <p id=\"vivo\" style=\"display:none; \">"+
                "       回到手机桌面 → i 管家 → 软件管理 → 悬浮窗管理 → 找到 \"小白点助手\" APP → 点击开启。"+
                "    </p> </li>"+
                "  <li>     <a href=\"###\" onclick=\"openShutManager(this,'meizu')\">魅族手机</a>"+
                "    <p id=\"meizu\" style=\"display:none; \">"+
                "       回到手机桌面 → 设置 → 应用管理 → 找到 \"小白点助手\" APP → 权限管理 → 开启弹窗消息。"+
                "    </p> </li>"+
                "  <li> \t <a href=\"#\" onclick=\"openShutManager(this,'huawei')\">华为手机</a> \t "+
                "<p id=\"huawei\" style=\"display:none; \"> 回到手机桌面 → 设置 → 权限管理 → 应用 → 找到 \"小白点助手\" APP → 开启悬浮窗权限。 </p> </li>"+
                " <li>  \t<a href=\"###\" onclick=\"openShutManager(this,'OPPO')\">OPPO手机</a>"+
                "     <p  id=\"OPPO\" style=\"display:none; \">"+
                "       回到手机桌面 → 安全中心 → 权限隐私 → 悬浮窗管理 → 找到 \"小白点助手\" APP → 点击开启。"+
                "    </p> </li>"+
                "  <li> \t<a href=\"###\" onclick=\"openShutManager(this,'smartisan')\">锤子手机</a>"+
                "     <p  id=\"smartisan\" style=\"display:none; \">"+
                "       回到手机桌面 → 设置 → 安全中心 → 应用程序权限管理 → 桌面悬浮窗 → 找到 \"小白点助手\" APP → 点击开启。"+
                "    </p> </li>"+
                "  </p>"+
                "<h3>简介</h3>"+
                "<p>您还在羡慕苹果桌面的那个AssistiveTouch功能吗？您还在因为手机屏幕太大无法单手操作而苦恼吗？现在安卓版的“小白点”来了，它会让您的手机更强大，操作更效率，使用更方便。 </p>"+
                "<p>它漂浮在您手机桌面屏幕(或任何APP之上), 您可以像iphone辅助触控工具箱那样将它拖拽到屏幕任意边缘，可以随心隐藏，让它不影响您游戏或者视频体验。它使用悬浮按钮替代物理功能键，克服了安卓大屏手机无法单手操作、启动应用慢等诸多问题。</p>"+
                "<div  style=\"margin:0 auto\"  class=\"icon\" ></div>"+
                "<div align=\"center\"><address  style=\"font-size: 0.55em;\"><br>Copyright \u00a9 Sample Studio ver:2.2</address></div>"+
                "<div align=\"center\"><address  style=\"font-size: 0.55em;\">联系邮箱：<a href=\"mailto:support@touch.example\">support@touch.example</a></address></div>"+
                "</div></body>"+
                "</html>";
        return  mHtmlData;
    }

    /**
     * initViews has to run after setContentView, because it looks up its views in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_help);
        initViews();
    }
}
