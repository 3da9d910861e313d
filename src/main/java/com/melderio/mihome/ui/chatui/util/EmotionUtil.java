/*
 * Builds two lookup tables, each keyed by a bracketed text tag and holding an Android mipmap
 * resource id for the matching emoticon image. Both are public static LinkedHashMaps that static
 * initializer blocks fill once, when the class is first initialized, so any code reading them
 * after that sees them fully populated. The two blocks put the same 113 tags with the same ids in
 * the same order, so a lookup or an iteration gives the same answer whichever map is used. Nothing
 * in the class changes the maps after loading, but the fields are public and mutable, so other
 * code can still add, remove or replace entries.
 */
package com.melderio.mihome.ui.chatui.util;

import com.melderio.mihome.R;

import java.util.LinkedHashMap;

/**
 * The class has no instance members, so callers reach the maps through the class name. The first
 * static access runs both static blocks in source order: the first map is created and filled, then
 * the second map is created and filled.
 */
public class EmotionUtil {

    // Emoticon tag -> icon resource
    public static LinkedHashMap<String, Integer> emotionIcons = new LinkedHashMap<>();

    static {
        // Static initializers run in the order they are written, so the field above is already
        // assigned when this block starts putting into it. Each put of a new key appends it to the
        // LinkedHashMap's linked order, so iterating the map yields entries in the order of these
        // lines, with this tag first. Keys match by exact string equality, brackets included, so a
        // lookup must pass the whole tag; a bare name without brackets returns null, and unboxing
        // that null into an int throws a NullPointerException.
        emotionIcons.put("[微笑]", R.mipmap.emotion_weixiao);
        emotionIcons.put("[撇嘴]", R.mipmap.emotion_biezui);
        emotionIcons.put("[色]", R.mipmap.emotion_se);
        emotionIcons.put("[发呆]", R.mipmap.emotion_fadai);
        emotionIcons.put("[得意]", R.mipmap.emotion_deyi);
        emotionIcons.put("[流泪]", R.mipmap.emotion_liulei);
        emotionIcons.put("[害羞]", R.mipmap.emotion_haixiu);
        emotionIcons.put("[闭嘴]", R.mipmap.emotion_bizui);
        emotionIcons.put("[睡]", R.mipmap.emotion_shui);
        emotionIcons.put("[大哭]", R.mipmap.emotion_daku);
        emotionIcons.put("[尴尬]", R.mipmap.emotion_ganga);
        emotionIcons.put("[发怒]", R.mipmap.emotion_fanu);
        emotionIcons.put("[调皮]", R.mipmap.emotion_tiaopi);
        emotionIcons.put("[呲牙]", R.mipmap.emotion_ciya);
        emotionIcons.put("[惊讶]", R.mipmap.emotion_jingya);
        emotionIcons.put("[难过]", R.mipmap.emotion_nanguo);
        emotionIcons.put("[酷]", R.mipmap.emotion_ku);
        emotionIcons.put("[囧]", R.mipmap.emotion_lenghan);
        emotionIcons.put("[抓狂]", R.mipmap.emotion_zhuakuang);
        emotionIcons.put("[吐]", R.mipmap.emotion_tu);
        emotionIcons.put("[偷笑]", R.mipmap.emotion_touxiao);
        emotionIcons.put("[愉快]", R.mipmap.emotion_keai);
        emotionIcons.put("[白眼]", R.mipmap.emotion_baiyan);
        emotionIcons.put("[傲慢]", R.mipmap.emotion_aoman);
        emotionIcons.put("[饿]", R.mipmap.emotion_jie);
        emotionIcons.put("[困]", R.mipmap.emotion_kun);
        emotionIcons.put("[惊恐]", R.mipmap.emotion_jingkong);
        emotionIcons.put("[流汗]", R.mipmap.emotion_liuhan);
        emotionIcons.put("[憨笑]", R.mipmap.emotion_hanxiao);
        emotionIcons.put("[悠闲]", R.mipmap.emotion_dabing);
        emotionIcons.put("[奋斗]", R.mipmap.emotion_fendou);
        emotionIcons.put("[咒骂]", R.mipmap.emotion_zouma);
        emotionIcons.put("[疑问]", R.mipmap.emotion_yiwen);
        emotionIcons.put("[嘘]", R.mipmap.emotion_xu);
        emotionIcons.put("[晕]", R.mipmap.emotion_yun);
        emotionIcons.put("[折磨]", R.mipmap.emotion_fakuang);
        emotionIcons.put("[衰]", R.mipmap.emotion_shuai);
        emotionIcons.put("[骷髅]", R.mipmap.emotion_kulou);
        emotionIcons.put("[敲打]", R.mipmap.emotion_qiaoda);
        emotionIcons.put("[再见]", R.mipmap.emotion_zaijian);
        emotionIcons.put("[擦汗]", R.mipmap.emotion_cahan);
        emotionIcons.put("[抠鼻]", R.mipmap.emotion_koubi);
        emotionIcons.put("[鼓掌]", R.mipmap.emotion_guzhang);
        emotionIcons.put("[糗]", R.mipmap.emotion_qiudale);
        emotionIcons.put("[坏笑]", R.mipmap.emotion_huaixiao);
        emotionIcons.put("[左哼哼]", R.mipmap.emotion_zuohengheng);
        emotionIcons.put("[右哼哼]", R.mipmap.emotion_youhengheng);
        emotionIcons.put("[哈欠]", R.mipmap.emotion_haqian);
        emotionIcons.put("[鄙视]", R.mipmap.emotion_bishi);
        emotionIcons.put("[委屈]", R.mipmap.emotion_weiqu);
        emotionIcons.put("[快哭了]", R.mipmap.emotion_kuaikule);
        emotionIcons.put("[阴险]", R.mipmap.emotion_yingxian);
        emotionIcons.put("[亲亲]", R.mipmap.emotion_qinqin);
        emotionIcons.put("[吓]", R.mipmap.emotion_xia);
        emotionIcons.put("[可怜]", R.mipmap.emotion_kelian);
        emotionIcons.put("[菜刀]", R.mipmap.emotion_caidao);
        emotionIcons.put("[西瓜]", R.mipmap.emotion_xigua);
        emotionIcons.put("[啤酒]", R.mipmap.emotion_pijiu);
        emotionIcons.put("[篮球]", R.mipmap.emotion_lanqiu);
        emotionIcons.put("[乒乓]", R.mipmap.emotion_pingpang);
        emotionIcons.put("[咖啡]", R.mipmap.emotion_kafei);
        emotionIcons.put("[米饭]", R.mipmap.emotion_fan);
        emotionIcons.put("[猪头]", R.mipmap.emotion_zhutou);
        emotionIcons.put("[玫瑰]", R.mipmap.emotion_meigui);
        emotionIcons.put("[凋谢]", R.mipmap.emotion_diaoxie);
        emotionIcons.put("[嘴唇]", R.mipmap.emotion_shiai);
        emotionIcons.put("[爱心]", R.mipmap.emotion_aixin);
        emotionIcons.put("[心碎]", R.mipmap.emotion_xinsui);
        emotionIcons.put("[蛋糕]", R.mipmap.emotion_dangao);
        emotionIcons.put("[闪电]", R.mipmap.emotion_shandian);
        emotionIcons.put("[炸弹]", R.mipmap.emotion_zhadan);
        emotionIcons.put("[刀]", R.mipmap.emotion_dao);
        emotionIcons.put("[足球]", R.mipmap.emotion_zhuqiu);
        emotionIcons.put("[瓢虫]", R.mipmap.emotion_pachong);
        emotionIcons.put("[便便]", R.mipmap.emotion_bianbian);
        emotionIcons.put("[月亮]", R.mipmap.emotion_yueliang);
        emotionIcons.put("[太阳]", R.mipmap.emotion_taiyang);
        emotionIcons.put("[礼物]", R.mipmap.emotion_liwu);
        emotionIcons.put("[拥抱]", R.mipmap.emotion_baobao);
        emotionIcons.put("[强]", R.mipmap.emotion_qiang);
        emotionIcons.put("[弱]", R.mipmap.emotion_ruo);
        emotionIcons.put("[握手]", R.mipmap.emotion_woshou);
        emotionIcons.put("[胜利]", R.mipmap.emotion_shengli);
        emotionIcons.put("[抱拳]", R.mipmap.emotion_baoquan);
        emotionIcons.put("[勾引]", R.mipmap.emotion_gouying);
        emotionIcons.put("[拳头]", R.mipmap.emotion_quantou);
        emotionIcons.put("[小指]", R.mipmap.emotion_chajing);
        emotionIcons.put("[爱你]", R.mipmap.emotion_aini);
        // The two Latin-letter tags get no special handling, and their letter case is part of the
        // key: get("[OK]") finds an id while get("[ok]") returns null. Counting from the block's
        // first put as entry 1, these two lines are entries 89 and 90 in iteration order.
        emotionIcons.put("[NO]", R.mipmap.emotion_no);
        emotionIcons.put("[OK]", R.mipmap.emotion_ok);

        // The blank line before this put only separates groups in the source. The map keeps no
        // grouping, so this entry simply follows "[OK]" as entry 91, and this run of puts fills
        // entries 91 through 105.
        emotionIcons.put("[爱情]", R.mipmap.emotion_aiqing);
        emotionIcons.put("[飞吻]", R.mipmap.emotion_feiwen);
        emotionIcons.put("[跳跳]", R.mipmap.emotion_tiaotiao);
        emotionIcons.put("[发抖]", R.mipmap.emotion_fadou);
        emotionIcons.put("[怄火]", R.mipmap.emotion_ouhuo);
        emotionIcons.put("[转圈]", R.mipmap.emotion_zhuanquan);
        emotionIcons.put("[磕头]", R.mipmap.emotion_ketou);
        emotionIcons.put("[转身]", R.mipmap.emotion_huitou);
        emotionIcons.put("[跳绳]", R.mipmap.emotion_tiaosheng);
        emotionIcons.put("[挥手]", R.mipmap.emotion_huishou);
        emotionIcons.put("[激动]", R.mipmap.emotion_jidong);
        emotionIcons.put("[跳舞]", R.mipmap.emotion_jiewu);
        emotionIcons.put("[啾啾]", R.mipmap.emotion_xianwen);
        emotionIcons.put("[左太极]", R.mipmap.emotion_zuotaiji);
        emotionIcons.put("[右太极]", R.mipmap.emotion_youtaiji);

        // After another source-only gap, these last eight puts become entries 106 through 113.
        // Appending a new tag at the end of the block puts it last in iteration order. A tag
        // inserted in the middle shifts every later entry's position by one.
        emotionIcons.put("[奸笑]", R.mipmap.emotion_jianxiao);
        emotionIcons.put("[嘿哈]", R.mipmap.emotion_heiha);
        emotionIcons.put("[捂脸]", R.mipmap.emotion_wulian);
        emotionIcons.put("[机智]", R.mipmap.emotion_jizhi);
        emotionIcons.put("[耶]", R.mipmap.emotion_ye);
        emotionIcons.put("[皱眉]", R.mipmap.emotion_zhoumei);
        emotionIcons.put("[茶]", R.mipmap.emotion_cha);
        // Last put of the block, so this tag is the final entry when the map is iterated, and
        // size() is 113 once the block finishes because no tag in the block repeats. If a tag were
        // put twice, the LinkedHashMap would keep its first position, take the later id, and the
        // size would drop by one.
        emotionIcons.put("[红包]", R.mipmap.emotion_hongbao);
    }

    // Second map with the same entries
    public static LinkedHashMap<String, Integer> emotionIconsAlt = new LinkedHashMap<>();

    static {
        // This block fills the second map and runs only after the first block completes, again
        // because of source order. Its puts mirror the first block line for line, so a tag or id
        // changed above has to be changed here at the same position as well; otherwise the two
        // maps return different ids for that tag or list it at different positions. The two maps
        // are separate objects, so a put or remove on one leaves the other unchanged.
        emotionIconsAlt.put("[微笑]", R.mipmap.emotion_weixiao);
        emotionIconsAlt.put("[撇嘴]", R.mipmap.emotion_biezui);
        emotionIconsAlt.put("[色]", R.mipmap.emotion_se);
        emotionIconsAlt.put("[发呆]", R.mipmap.emotion_fadai);
        emotionIconsAlt.put("[得意]", R.mipmap.emotion_deyi);
        emotionIconsAlt.put("[流泪]", R.mipmap.emotion_liulei);
        emotionIconsAlt.put("[害羞]", R.mipmap.emotion_haixiu);
        emotionIconsAlt.put("[闭嘴]", R.mipmap.emotion_bizui);
        emotionIconsAlt.put("[睡]", R.mipmap.emotion_shui);
        emotionIconsAlt.put("[大哭]", R.mipmap.emotion_daku);
        emotionIconsAlt.put("[尴尬]", R.mipmap.emotion_ganga);
        emotionIconsAlt.put("[发怒]", R.mipmap.emotion_fanu);
        emotionIconsAlt.put("[调皮]", R.mipmap.emotion_tiaopi);
        emotionIconsAlt.put("[呲牙]", R.mipmap.emotion_ciya);
        emotionIconsAlt.put("[惊讶]", R.mipmap.emotion_jingya);
        emotionIconsAlt.put("[难过]", R.mipmap.emotion_nanguo);
        emotionIconsAlt.put("[酷]", R.mipmap.emotion_ku);
        emotionIconsAlt.put("[囧]", R.mipmap.emotion_lenghan);
        emotionIconsAlt.put("[抓狂]", R.mipmap.emotion_zhuakuang);
        emotionIconsAlt.put("[吐]", R.mipmap.emotion_tu);
        emotionIconsAlt.put("[偷笑]", R.mipmap.emotion_touxiao);
        emotionIconsAlt.put("[愉快]", R.mipmap.emotion_keai);
        emotionIconsAlt.put("[白眼]", R.mipmap.emotion_baiyan);
        emotionIconsAlt.put("[傲慢]", R.mipmap.emotion_aoman);
        emotionIconsAlt.put("[饿]", R.mipmap.emotion_jie);
        emotionIconsAlt.put("[困]", R.mipmap.emotion_kun);
        emotionIconsAlt.put("[惊恐]", R.mipmap.emotion_jingkong);
        emotionIconsAlt.put("[流汗]", R.mipmap.emotion_liuhan);
        emotionIconsAlt.put("[憨笑]", R.mipmap.emotion_hanxiao);
        emotionIconsAlt.put("[悠闲]", R.mipmap.emotion_dabing);
        emotionIconsAlt.put("[奋斗]", R.mipmap.emotion_fendou);
        emotionIconsAlt.put("[咒骂]", R.mipmap.emotion_zouma);
        emotionIconsAlt.put("[疑问]", R.mipmap.emotion_yiwen);
        emotionIconsAlt.put("[嘘]", R.mipmap.emotion_xu);
        emotionIconsAlt.put("[晕]", R.mipmap.emotion_yun);
        emotionIconsAlt.put("[折磨]", R.mipmap.emotion_fakuang);
        emotionIconsAlt.put("[衰]", R.mipmap.emotion_shuai);
        emotionIconsAlt.put("[骷髅]", R.mipmap.emotion_kulou);
        emotionIconsAlt.put("[敲打]", R.mipmap.emotion_qiaoda);
        emotionIconsAlt.put("[再见]", R.mipmap.emotion_zaijian);
        emotionIconsAlt.put("[擦汗]", R.mipmap.emotion_cahan);
        emotionIconsAlt.put("[抠鼻]", R.mipmap.emotion_koubi);
        emotionIconsAlt.put("[鼓掌]", R.mipmap.emotion_guzhang);
        emotionIconsAlt.put("[糗]", R.mipmap.emotion_qiudale);
        emotionIconsAlt.put("[坏笑]", R.mipmap.emotion_huaixiao);
        emotionIconsAlt.put("[左哼哼]", R.mipmap.emotion_zuohengheng);
        emotionIconsAlt.put("[右哼哼]", R.mipmap.emotion_youhengheng);
        emotionIconsAlt.put("[哈欠]", R.mipmap.emotion_haqian);
        emotionIconsAlt.put("[鄙视]", R.mipmap.emotion_bishi);
        emotionIconsAlt.put("[委屈]", R.mipmap.emotion_weiqu);
        emotionIconsAlt.put("[快哭了]", R.mipmap.emotion_kuaikule);
        emotionIconsAlt.put("[阴险]", R.mipmap.emotion_yingxian);
        emotionIconsAlt.put("[亲亲]", R.mipmap.emotion_qinqin);
        emotionIconsAlt.put("[吓]", R.mipmap.emotion_xia);
        emotionIconsAlt.put("[可怜]", R.mipmap.emotion_kelian);
        emotionIconsAlt.put("[菜刀]", R.mipmap.emotion_caidao);
        emotionIconsAlt.put("[西瓜]", R.mipmap.emotion_xigua);
        emotionIconsAlt.put("[啤酒]", R.mipmap.emotion_pijiu);
        emotionIconsAlt.put("[篮球]", R.mipmap.emotion_lanqiu);
        emotionIconsAlt.put("[乒乓]", R.mipmap.emotion_pingpang);
        emotionIconsAlt.put("[咖啡]", R.mipmap.emotion_kafei);
        emotionIconsAlt.put("[米饭]", R.mipmap.emotion_fan);
        emotionIconsAlt.put("[猪头]", R.mipmap.emotion_zhutou);
        emotionIconsAlt.put("[玫瑰]", R.mipmap.emotion_meigui);
        emotionIconsAlt.put("[凋谢]", R.mipmap.emotion_diaoxie);
        emotionIconsAlt.put("[嘴唇]", R.mipmap.emotion_shiai);
        emotionIconsAlt.put("[爱心]", R.mipmap.emotion_aixin);
        emotionIconsAlt.put("[心碎]", R.mipmap.emotion_xinsui);
        emotionIconsAlt.put("[蛋糕]", R.mipmap.emotion_dangao);
        emotionIconsAlt.put("[闪电]", R.mipmap.emotion_shandian);
        emotionIconsAlt.put("[炸弹]", R.mipmap.emotion_zhadan);
        emotionIconsAlt.put("[刀]", R.mipmap.emotion_dao);
        emotionIconsAlt.put("[足球]", R.mipmap.emotion_zhuqiu);
        emotionIconsAlt.put("[瓢虫]", R.mipmap.emotion_pachong);
        emotionIconsAlt.put("[便便]", R.mipmap.emotion_bianbian);
        emotionIconsAlt.put("[月亮]", R.mipmap.emotion_yueliang);
        emotionIconsAlt.put("[太阳]", R.mipmap.emotion_taiyang);
        emotionIconsAlt.put("[礼物]", R.mipmap.emotion_liwu);
        emotionIconsAlt.put("[拥抱]", R.mipmap.emotion_baobao);
        emotionIconsAlt.put("[强]", R.mipmap.emotion_qiang);
        emotionIconsAlt.put("[弱]", R.mipmap.emotion_ruo);
        emotionIconsAlt.put("[握手]", R.mipmap.emotion_woshou);
        emotionIconsAlt.put("[胜利]", R.mipmap.emotion_shengli);
        emotionIconsAlt.put("[抱拳]", R.mipmap.emotion_baoquan);
        emotionIconsAlt.put("[勾引]", R.mipmap.emotion_gouying);
        emotionIconsAlt.put("[拳头]", R.mipmap.emotion_quantou);
        emotionIconsAlt.put("[小指]", R.mipmap.emotion_chajing);
        emotionIconsAlt.put("[爱你]", R.mipmap.emotion_aini);
        emotionIconsAlt.put("[NO]", R.mipmap.emotion_no);
        emotionIconsAlt.put("[OK]", R.mipmap.emotion_ok);

        // As in the first map, the blank line only splits the source; this put becomes entry 91 of
        // this map, directly after "[OK]". The run down to the next gap fills entries 91 through
        // 105, matching the positions the same tags hold in the first map.
        emotionIconsAlt.put("[爱情]", R.mipmap.emotion_aiqing);
        emotionIconsAlt.put("[飞吻]", R.mipmap.emotion_feiwen);
        emotionIconsAlt.put("[跳跳]", R.mipmap.emotion_tiaotiao);
        emotionIconsAlt.put("[发抖]", R.mipmap.emotion_fadou);
        emotionIconsAlt.put("[怄火]", R.mipmap.emotion_ouhuo);
        emotionIconsAlt.put("[转圈]", R.mipmap.emotion_zhuanquan);
        emotionIconsAlt.put("[磕头]", R.mipmap.emotion_ketou);
        emotionIconsAlt.put("[转身]", R.mipmap.emotion_huitou);
        emotionIconsAlt.put("[跳绳]", R.mipmap.emotion_tiaosheng);
        emotionIconsAlt.put("[挥手]", R.mipmap.emotion_huishou);
        emotionIconsAlt.put("[激动]", R.mipmap.emotion_jidong);
        emotionIconsAlt.put("[跳舞]", R.mipmap.emotion_jiewu);
        emotionIconsAlt.put("[啾啾]", R.mipmap.emotion_xianwen);
        emotionIconsAlt.put("[左太极]", R.mipmap.emotion_zuotaiji);
        emotionIconsAlt.put("[右太极]", R.mipmap.emotion_youtaiji);

        // These eight puts fill entries 106 through 113, the same tags at the same positions as
        // the last group of the first block. A tag added to only one of the two blocks would make
        // the sizes differ and leave that tag missing from the other map, where get returns null.
        emotionIconsAlt.put("[奸笑]", R.mipmap.emotion_jianxiao);
        emotionIconsAlt.put("[嘿哈]", R.mipmap.emotion_heiha);
        emotionIconsAlt.put("[捂脸]", R.mipmap.emotion_wulian);
        emotionIconsAlt.put("[机智]", R.mipmap.emotion_jizhi);
        emotionIconsAlt.put("[耶]", R.mipmap.emotion_ye);
        emotionIconsAlt.put("[皱眉]", R.mipmap.emotion_zhoumei);
        emotionIconsAlt.put("[茶]", R.mipmap.emotion_cha);
        // Last put of the second block, so this map also ends with 113 entries and the same final
        // tag as the first. Because LinkedHashMap inherits equality from AbstractMap, which
        // compares key-to-value mappings and ignores order, emotionIcons.equals(emotionIconsAlt)
        // is true while the two blocks stay in step, since the Integer values compare by their
        // numeric value.
        emotionIconsAlt.put("[红包]", R.mipmap.emotion_hongbao);

    }
}
