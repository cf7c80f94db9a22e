/*
 * Fixed table of 80 default emoticon entries. Each entry is a PNG file name and a character string
 * joined by one comma. The table is built once, during class initialisation, so every
 * fromCodePoint and fromChar call runs on the first access to DefEmoticons.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon.builder;

import com.ali.yulebao.widget.inputpanel.panel.emoticon.bean.EmoticonBean;

/**
 * Holds only the static table, whose entries are laid out in four groups separated by blank lines,
 * of 32, 5, 19 and 24 entries.
 */
public class DefEmoticons {
    /**
     * Each entry repeats the same hex value in its file name and in its call, so both must change
     * together when an entry is edited. The 9 values that fit in 16 bits, from 0x2600 to 0x2764,
     * go through fromChar with a (char) cast. The 71 values above 0xFFFF go through fromCodePoint,
     * since a (char) cast on 0x1f604 would keep only the low 16 bits, 0xf604. File names contain
     * no comma, so the first comma in an entry ends the name.
     */
    public static final String[] emojiArray = new String[]{
            "emoji_0x1f604.png," + EmoticonBean.fromCodePoint(0x1f604),//呲牙
            "emoji_0x1f603.png," + EmoticonBean.fromCodePoint(0x1f603),
            "emoji_0x1f60a.png," + EmoticonBean.fromCodePoint(0x1f60a),//微笑
            "emoji_0x1f609.png," + EmoticonBean.fromCodePoint(0x1f609),//眨眼
            "emoji_0x1f60d.png," + EmoticonBean.fromCodePoint(0x1f60d),//爱心
            "emoji_0x1f618.png," + EmoticonBean.fromCodePoint(0x1f618),//飞吻
            "emoji_0x1f61a.png," + EmoticonBean.fromCodePoint(0x1f61a),//亲亲
            "emoji_0x1f61c.png," + EmoticonBean.fromCodePoint(0x1f61c),//吐舌头
            "emoji_0x1f61d.png," + EmoticonBean.fromCodePoint(0x1f61d),
            "emoji_0x1f633.png," + EmoticonBean.fromCodePoint(0x1f633),// 脸红
            "emoji_0x1f601.png," + EmoticonBean.fromCodePoint(0x1f601),//可爱
            "emoji_0x1f614.png," + EmoticonBean.fromCodePoint(0x1f614),
            "emoji_0x1f60c.png," + EmoticonBean.fromCodePoint(0x1f60c),//开心
            "emoji_0x1f612.png," + EmoticonBean.fromCodePoint(0x1f612),//不高兴
            "emoji_0x1f61e.png," + EmoticonBean.fromCodePoint(0x1f61e),//郁闷
            "emoji_0x1f623.png," + EmoticonBean.fromCodePoint(0x1f623),//狰脸
            "emoji_0x1f622.png," + EmoticonBean.fromCodePoint(0x1f622),//流泪
            "emoji_0x1f602.png," + EmoticonBean.fromCodePoint(0x1f602),//开心流泪
            "emoji_0x1f62d.png," + EmoticonBean.fromCodePoint(0x1f62d),//泪奔
            "emoji_0x1f62a.png," + EmoticonBean.fromCodePoint(0x1f62a),
            "emoji_0x1f625.png," + EmoticonBean.fromCodePoint(0x1f625),
            "emoji_0x1f630.png," + EmoticonBean.fromCodePoint(0x1f630),//小纠结
            "emoji_0x1f613.png," + EmoticonBean.fromCodePoint(0x1f613),
            "emoji_0x1f628.png," + EmoticonBean.fromCodePoint(0x1f628),
            "emoji_0x1f631.png," + EmoticonBean.fromCodePoint(0x1f631),
            "emoji_0x1f620.png," + EmoticonBean.fromCodePoint(0x1f620),//发怒
            "emoji_0x1f621.png," + EmoticonBean.fromCodePoint(0x1f621),//凶猛
            "emoji_0x1f616.png," + EmoticonBean.fromCodePoint(0x1f616),
            "emoji_0x1f637.png," + EmoticonBean.fromCodePoint(0x1f637),//口罩
            "emoji_0x1f632.png," + EmoticonBean.fromCodePoint(0x1f632),//吃惊
            "emoji_0x1f47f.png," + EmoticonBean.fromCodePoint(0x1f47f),//恶魔
            "emoji_0x1f60f.png," + EmoticonBean.fromCodePoint(0x1f60f),//嘲笑

            "emoji_0x1f466.png," + EmoticonBean.fromCodePoint(0x1f466),//男孩
            "emoji_0x1f467.png," + EmoticonBean.fromCodePoint(0x1f467),//女孩
            "emoji_0x1f468.png," + EmoticonBean.fromCodePoint(0x1f468),//男人
            "emoji_0x1f469.png," + EmoticonBean.fromCodePoint(0x1f469),//女人
            "emoji_0x1f31f.png," + EmoticonBean.fromCodePoint(0x1f31f),//闪亮之星

            "emoji_0x1f444.png," + EmoticonBean.fromCodePoint(0x1f444),// 嘴唇
            "emoji_0x1f44d.png," + EmoticonBean.fromCodePoint(0x1f44d),//good
            "emoji_0x1f44e.png," + EmoticonBean.fromCodePoint(0x1f44e),//bad
            "emoji_0x1f44c.png," + EmoticonBean.fromCodePoint(0x1f44c),//ok
            "emoji_0x1f44a.png," + EmoticonBean.fromCodePoint(0x1f44a),// 拳头
            "emoji_0x270a.png," + EmoticonBean.fromChar((char) 0x270a),//握拳
            "emoji_0x270c.png," + EmoticonBean.fromChar((char) 0x270c),//剪刀手
            "emoji_0x1f446.png," + EmoticonBean.fromCodePoint(0x1f446),//向上
            "emoji_0x1f447.png," + EmoticonBean.fromCodePoint(0x1f447),//向下
            "emoji_0x1f449.png," + EmoticonBean.fromCodePoint(0x1f449),//向右
            "emoji_0x1f448.png," + EmoticonBean.fromCodePoint(0x1f448),//向左
            "emoji_0x1f64f.png," + EmoticonBean.fromCodePoint(0x1f64f),//双手合十
            "emoji_0x1f44f.png," + EmoticonBean.fromCodePoint(0x1f44f),//鼓掌
            "emoji_0x1f4aa.png," + EmoticonBean.fromCodePoint(0x1f4aa),//肌肉男
            "emoji_0x1f457.png," + EmoticonBean.fromCodePoint(0x1f457),//裙子
            "emoji_0x1f380.png," + EmoticonBean.fromCodePoint(0x1f380),//蝴蝶结
            "emoji_0x2764.png," + EmoticonBean.fromChar((char) 0x2764),//心
            "emoji_0x1f494.png," + EmoticonBean.fromCodePoint(0x1f494),//心碎
            "emoji_0x1f48e.png," + EmoticonBean.fromCodePoint(0x1f48e),//钻石

            "emoji_0x1f436.png," + EmoticonBean.fromCodePoint(0x1f436),//狗狗
            "emoji_0x1f431.png," + EmoticonBean.fromCodePoint(0x1f431),//喵喵
            "emoji_0x1f339.png," + EmoticonBean.fromCodePoint(0x1f339),//玫瑰
            "emoji_0x1f33b.png," + EmoticonBean.fromCodePoint(0x1f33b),//向日葵
            "emoji_0x1f341.png," + EmoticonBean.fromCodePoint(0x1f341),//枫叶
            "emoji_0x1f343.png," + EmoticonBean.fromCodePoint(0x1f343),//树叶
            "emoji_0x1f319.png," + EmoticonBean.fromCodePoint(0x1f319),//月亮
            "emoji_0x2600.png," + EmoticonBean.fromChar((char) 0x2600),//阳光
            "emoji_0x2601.png," + EmoticonBean.fromChar((char) 0x2601),//云朵
            "emoji_0x26a1.png," + EmoticonBean.fromChar((char) 0x26a1),//闪电
            "emoji_0x2614.png," + EmoticonBean.fromChar((char) 0x2614),//雨点
            "emoji_0x1f47b.png," + EmoticonBean.fromCodePoint(0x1f47b),//幽灵
            "emoji_0x1f385.png," + EmoticonBean.fromCodePoint(0x1f385),//圣诞
            "emoji_0x1f381.png," + EmoticonBean.fromCodePoint(0x1f381),//礼物
            "emoji_0x1f4f1.png," + EmoticonBean.fromCodePoint(0x1f4f1),//手机
            "emoji_0x1f50d.png," + EmoticonBean.fromCodePoint(0x1f50d),//放大镜
            "emoji_0x1f4a3.png," + EmoticonBean.fromCodePoint(0x1f4a3),//炸弹
            "emoji_0x26bd.png," + EmoticonBean.fromChar((char) 0x26bd),//足球
            "emoji_0x2615.png," + EmoticonBean.fromChar((char) 0x2615),//咖啡
            "emoji_0x1f37a.png," + EmoticonBean.fromCodePoint(0x1f37a),//啤酒
            "emoji_0x1f382.png," + EmoticonBean.fromCodePoint(0x1f382),//蛋糕
            "emoji_0x1f3e0.png," + EmoticonBean.fromCodePoint(0x1f3e0),//房子
            "emoji_0x1f697.png," + EmoticonBean.fromCodePoint(0x1f697),//汽车
            "emoji_0x1f559.png," + EmoticonBean.fromCodePoint(0x1f559)//时间
    };
}
