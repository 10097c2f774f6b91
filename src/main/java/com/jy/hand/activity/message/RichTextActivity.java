/*
 * Shows a title and an HTML body passed in the starting Intent: initView reads the "count" and
 * "title" extras and sets the title bar, then initData renders the HTML into the TextView.
 */
package com.jy.hand.activity.message;

import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.jy.hand.R;
import com.jy.hand.commom.MyActivity;
import com.jy.hand.helper.MyLogin;
import com.jy.hand.tools.RxActivityTool;
import com.vondear.rxui.view.RxTitle;
import com.zzhoujay.richtext.RichText;

/**
 * 富文本展示
 */
public class RichTextActivity extends MyActivity {


    @BindView(R.id.text_bottom_item1)
    TextView text_bottom_item1;
    @BindView(R.id.rx_title)
    RxTitle rxTitle;
    String goods_introduce = "";

    @Override
    protected int getLayoutId() {
        RxActivityTool.addActivity(this);
        return R.layout.activity_rich_text;
    }

    @Override
    protected void initView() {
        statusBar(this, 2);

        rxTitle.setLeftFinish(this);
        goods_introduce = getIntent().getStringExtra("count");
        String title = getIntent().getStringExtra("title");
        MyLogin.e("pan", "goods_introduce=" + goods_introduce);
        MyLogin.e("pan", "title=" + title);
        rxTitle.setTitle(title);
    }

    @Override
    protected void initData() {
        // Links inside the rendered HTML only respond to taps when the TextView has a link
        // movement method, so it is set before rendering.
        text_bottom_item1.setMovementMethod(LinkMovementMethod.getInstance());
        RichText.fromHtml(goods_introduce).into(text_bottom_item1);

    }
}
