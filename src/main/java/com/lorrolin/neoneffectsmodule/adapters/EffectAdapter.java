/*
 * Supplies a RecyclerView with a fixed list of 243 PhotoSource entries, shows each as a thumbnail
 * and reports taps to an ItemClickListener. The constructor builds every entry as a field, adds
 * them to items in a set order, calls setSelected(true) on the entries from position 72 on, and
 * registers a listener on tabs 0 and 1 of a TabLayout. Tab 0 scrolls the list to position 0 and
 * tab 1 to position 77, while each bind selects tab 0 or tab 1 from the bound position, so the
 * tabs and the list follow each other. The scrollSuppressed flag, shared by onBindViewHolder and
 * the tab listener, keeps a tab change made by binding from scrolling the list.
 */
package com.lorrolin.neoneffectsmodule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorrolin.common.AppConfig;
import com.lorrolin.neoneffectsmodule.R;
import com.lorrolin.neoneffectsmodule.bitmaps.PhotoSource;

import java.util.ArrayList;

/**
 * Holds the entries as instance fields, so every adapter instance builds its own PhotoSource
 * objects and two adapters never share entries or their setSelected state. List positions come
 * only from the order of the add calls in the constructor, not from the order of the field
 * declarations, but each base path string must still be declared above the fields that use it.
 */
public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the entry of a tapped row. The constructor stores it without a check and the click
     * handler in onBindViewHolder calls it directly, so a null listener fails with a
     * NullPointerException on the first tap rather than at construction.
     */
    ItemClickListener selectionListener;
    /**
     * Backing list for the adapter, read by index in getItemCount and onBindViewHolder. It is
     * filled only in the constructor and no method of this class changes it afterwards, which
     * keeps the fixed positions 71 and 77 pointing where they should. The raw ArrayList
     * constructor compiles with an unchecked warning; the declared element type still limits adds
     * to PhotoSource.
     */
    ArrayList<PhotoSource> items = new ArrayList();
    /**
     * Uses the five-argument PhotoSource constructor with both image arguments null, so only the
     * icon name is given. It is added first, at position 0, the row that tab 0 scrolls to.
     */
    PhotoSource noneItem = new PhotoSource(null, null, "none.png", false, true);
    /**
     * Three-argument form: a first image, a second image and an icon, all bare file names. Unlike
     * most entries declared from webWing1Item on, nothing is prefixed with AppConfig.HOST here.
     */
    PhotoSource glitterItem = new PhotoSource("glitter-front.png", "glitter-back.png", "glitter_icon.png");
    PhotoSource heartNeonItem = new PhotoSource("heart_neon_front.png", "heart_neon_back.png", "heart_neon_icon.png");
    PhotoSource heartSpiralItem = new PhotoSource("heart_spiral_front.png", "heart_spiral_back.png", "heart_spiral_icon.png");
    PhotoSource portalItem = new PhotoSource("portal_front.png", "portal_back.png", "portal_icon.png");
    /**
     * In spiral2Item, triangle2Item and tris2Item the file numbered 2 goes in the first argument
     * and the file numbered 1 in the second, so the number in a file name does not follow the
     * argument slot.
     */
    PhotoSource spiral2Item = new PhotoSource("spirall2.png", "spirall1.png", "spirall_icon.png");
    PhotoSource spiralPlanetItem = new PhotoSource("spiral_planet_front.png", "spiral_planet_back.png", "spiral_planet_icon.png");
    PhotoSource triangle2Item = new PhotoSource("tri2.png", "tri1.png", "triangles_icon.png");
    PhotoSource tris2Item = new PhotoSource("tris2.png", "tris1.png", "tris_icon.png");
    PhotoSource circleSpiralItem = new PhotoSource("circle_spiral_front.png", "circle_spiral_back.png", "circle_spiral_icon.png");
    PhotoSource curvedItem = new PhotoSource("curved-front.png", "curved-back.png", "curved_icon.png");
    /**
     * Entries from wingsItem to wing12Item pass null as the first image argument and give only a
     * second image and an icon.
     */
    PhotoSource wingsItem = new PhotoSource(null, "wings.png", "wings_icon.png");
    PhotoSource wings2Item = new PhotoSource(null, "wings2.png", "wings2_icon.png");
    PhotoSource wing1Item = new PhotoSource(null, "wing_1.png", "wing_1_icon.png");
    PhotoSource wing2Item = new PhotoSource(null, "wing_2.png", "wing_2_icon.png");
    PhotoSource wing3Item = new PhotoSource(null, "wing_3.png", "wing_3_icon.png");
    PhotoSource wing4Item = new PhotoSource(null, "wing_4.png", "wing_4_icon.png");
    PhotoSource wing5Item = new PhotoSource(null, "wing_5.png", "wing_5_icon.png");
    PhotoSource wing7Item = new PhotoSource(null, "wing_7.png", "wing_7_icon.png");
    PhotoSource wing8Item = new PhotoSource(null, "wing_8.png", "wing_8_icon.png");
    PhotoSource wing13Item = new PhotoSource(null, "wing_13.png", "wing_13_icon.png");
    PhotoSource wing12Item = new PhotoSource(null, "wing_12.png", "wing_12_icon.png");
    /**
     * Declared here among the later neon entries, but neon1Item, neon44Item and spiralColorItem
     * are added at positions 1, 2 and 3, ahead of glitterItem at 4.
     */
    PhotoSource neon1Item = new PhotoSource("neon1_front.png", "neon1_back.png", "neon1_icon.png");
    PhotoSource neon14Item = new PhotoSource("neon14_front.png", "neon14_back.png", "neon14_icon.png");
    PhotoSource neon21Item = new PhotoSource("neon21_front.png", "neon21_back.png", "neon21_icon.png");
    PhotoSource neon22Item = new PhotoSource("neon22_front.png", "neon22_back.png", "neon22_icon.png");
    PhotoSource neon44Item = new PhotoSource("neon44_front.png", "neon44_back.png", "neon44_icon.png");
    PhotoSource spiralColorItem = new PhotoSource("spiral_color_front.png", "spiral_color_back.png", "spiral_color_icon.png");
    /**
     * Base for the second argument of the web entries below. Java runs instance field initializers
     * in the order they are written, and naming a field by its simple name in an initializer above
     * its own declaration does not compile, so this field has to stay above webWing1Item. Worked
     * case: webNeon1Item's second argument becomes AppConfig.HOST followed by
     * data/neon/back/neon_1.png. HOST is read once per adapter instance, when the fields are
     * initialized.
     */
    String backBasePath = AppConfig.HOST + "data/neon/back/";
    /**
     * Three-argument form with a HOST-based second image, unlike the webNeon entries below, which
     * add a boolean. Across the whole list the icon argument is always a bare file name; only
     * image arguments ever get a base path.
     */
    PhotoSource webWing1Item = new PhotoSource(null, backBasePath
                                               + "web_wing_1.png", "web_wing_1_icon.png");
    /**
     * Four-argument form. The six entries webNeon1Item to webNeon7Item pass false and the seven
     * from webNeon12Item to webNeon18Item pass true; what the flag does is decided inside
     * PhotoSource. The gaps in the numbers are only in the names, since positions come from the
     * add order.
     */
    PhotoSource webNeon1Item = new PhotoSource(null, backBasePath
                                               + "neon_1.png", "web_neon_1_icon.png", false);
    PhotoSource webNeon2Item = new PhotoSource(null, backBasePath
                                               + "neon_2.png", "web_neon_2_icon.png", false);
    PhotoSource webNeon3Item = new PhotoSource(null, backBasePath
                                               + "neon_3.png", "web_neon_3_icon.png", false);
    PhotoSource webNeon4Item = new PhotoSource(null, backBasePath
                                               + "neon_4.png", "web_neon_4_icon.png", false);
    PhotoSource webNeon6Item = new PhotoSource(null, backBasePath
                                               + "neon_6.png", "web_neon_6_icon.png", false);
    PhotoSource webNeon7Item = new PhotoSource(null, backBasePath
                                               + "neon_7.png", "web_neon_7_icon.png", false);
    PhotoSource webNeon12Item = new PhotoSource(null, backBasePath
                                                + "neon_12.png", "web_neon_12_icon.png", true);
    PhotoSource webNeon13Item = new PhotoSource(null, backBasePath
                                                + "neon_13.png", "web_neon_13_icon.png", true);
    PhotoSource webNeon14Item = new PhotoSource(null, backBasePath
                                                + "neon_14.png", "web_neon_14_icon.png", true);
    PhotoSource webNeon15Item = new PhotoSource(null, backBasePath
                                                + "neon_15.png", "web_neon_15_icon.png", true);
    PhotoSource webNeon16Item = new PhotoSource(null, backBasePath
                                                + "neon_16.png", "web_neon_16_icon.png", true);
    PhotoSource webNeon17Item = new PhotoSource(null, backBasePath
                                                + "neon_17.png", "web_neon_17_icon.png", true);
    PhotoSource webNeon18Item = new PhotoSource(null, backBasePath
                                                + "neon_18.png", "web_neon_18_icon.png", true);
    /**
     * Placed between two runs of HOST-based entries, backHeartItem and neonBackItem pass bare file
     * names in the second argument, so that slot holds a bare name for some entries and a full
     * HOST-based path for others.
     */
    PhotoSource backHeartItem = new PhotoSource(null, "back_heart.png", "back_heart_icon.png");
    PhotoSource neonBackItem = new PhotoSource(null, "neon_back.png", "neon_back_icon.png");
    /**
     * The icon name does not follow from the image name (image b11.png with icon web_b1_icon.png,
     * image b22.png with icon web_b2_icon.png), so editing one of these entries means changing
     * both strings by hand.
     */
    PhotoSource webB11Item = new PhotoSource(null, backBasePath
                                             + "b11.png", "web_b1_icon.png", true);
    PhotoSource webB22Item = new PhotoSource(null, backBasePath
                                             + "b22.png", "web_b2_icon.png", true);
    /**
     * The eight web_b entries use the icons 1_icon.png to 8_icon.png and all pass true as the
     * fourth argument.
     */
    PhotoSource webBlock1Item = new PhotoSource(null, backBasePath
                                                + "web_b_1.png", "1_icon.png", true);
    PhotoSource webBlock2Item = new PhotoSource(null, backBasePath
                                                + "web_b_2.png", "2_icon.png", true);
    PhotoSource webBlock3Item = new PhotoSource(null, backBasePath
                                                + "web_b_3.png", "3_icon.png", true);
    PhotoSource webBlock4Item = new PhotoSource(null, backBasePath
                                                + "web_b_4.png", "4_icon.png", true);
    PhotoSource webBlock5Item = new PhotoSource(null, backBasePath
                                                + "web_b_5.png", "5_icon.png", true);
    PhotoSource webBlock6Item = new PhotoSource(null, backBasePath
                                                + "web_b_6.png", "6_icon.png", true);
    PhotoSource webBlock7Item = new PhotoSource(null, backBasePath
                                                + "web_b_7.png", "7_icon.png", true);
    PhotoSource webBlock8Item = new PhotoSource(null, backBasePath
                                                + "web_b_8.png", "8_icon.png", true);
    /**
     * Base for entries whose first and second images are both HOST-based. Worked case:
     * webFrontBack1Item gets AppConfig.HOST plus data/neon/front_back/front_1.png and
     * AppConfig.HOST plus data/neon/front_back/back_1.png, with the bare icon
     * web_front_back_1.png. Like backBasePath it must be declared above the fields that use it.
     */
    String frontBackBasePath = AppConfig.HOST + "data/neon/front_back/";
    PhotoSource webFrontBack1Item = new PhotoSource(frontBackBasePath
                                                    + "front_1.png", frontBackBasePath
                                                    + "back_1.png", "web_front_back_1.png");
    /**
     * The image files are front_2_new.png and back_2_new.png while the icon stays
     * web_front_back_2.png, so here too the icon name cannot be derived from the image names.
     */
    PhotoSource webFrontBack2Item = new PhotoSource(frontBackBasePath
                                                    + "front_2_new.png", frontBackBasePath
                                                    + "back_2_new.png", "web_front_back_2.png");
    PhotoSource webFrontBack3Item = new PhotoSource(frontBackBasePath
                                                    + "front_3.png", frontBackBasePath
                                                    + "back_3.png", "web_front_back_3.png");
    /**
     * cylinder4Item points at front_5.png and back_5.png under the same base as the webFrontBack
     * entries.
     */
    PhotoSource cylinder4Item = new PhotoSource(frontBackBasePath
                                                + "front_5.png", frontBackBasePath
                                                + "back_5.png", "cylinder_4_icon.png");

    /**
     * Base for the pairs below; each entry joins it with fN.png and bN.png and uses N.png as its
     * icon. Worked case: newFrontBack10Item gets HOST plus data/neon/front_back/new/f10.png and
     * HOST plus data/neon/front_back/new/b10.png, with icon 10.png. The declared set has no 2 or
     * 14, which leaves fourteen entries.
     */
    String newBasePath = AppConfig.HOST + "data/neon/front_back/new/";
    PhotoSource newFrontBack1Item = new PhotoSource(newBasePath
            + "f1.png", newBasePath + "b1.png", "1.png");
    PhotoSource newFrontBack3Item = new PhotoSource(newBasePath + "f3.png",
                                                    newBasePath + "b3.png", "3.png");
    PhotoSource newFrontBack4Item = new PhotoSource(newBasePath + "f4.png",
                                                    newBasePath + "b4.png", "4.png");
    PhotoSource newFrontBack5Item = new PhotoSource(newBasePath + "f5.png",
                                                    newBasePath + "b5.png", "5.png");
    PhotoSource newFrontBack6Item = new PhotoSource(newBasePath + "f6.png",
                                                    newBasePath + "b6.png", "6.png");
    PhotoSource newFrontBack7Item = new PhotoSource(newBasePath + "f7.png",
                                                    newBasePath + "b7.png", "7.png");
    PhotoSource newFrontBack8Item = new PhotoSource(newBasePath + "f8.png",
                                                    newBasePath + "b8.png", "8.png");
    PhotoSource newFrontBack9Item = new PhotoSource(newBasePath + "f9.png",
                                                    newBasePath + "b9.png", "9.png");
    PhotoSource newFrontBack10Item = new PhotoSource(newBasePath + "f10.png",
                                                     newBasePath + "b10.png", "10.png");
    PhotoSource newFrontBack11Item = new PhotoSource(newBasePath + "f11.png",
                                                     newBasePath + "b11.png", "11.png");
    PhotoSource newFrontBack12Item = new PhotoSource(newBasePath + "f12.png",
                                                     newBasePath + "b12.png", "12.png");
    PhotoSource newFrontBack13Item = new PhotoSource(newBasePath + "f13.png",
                                                     newBasePath + "b13.png", "13.png");
    PhotoSource newFrontBack15Item = new PhotoSource(newBasePath + "f15.png",
                                                     newBasePath + "b15.png", "15.png");
    PhotoSource newFrontBack16Item = new PhotoSource(newBasePath + "f16.png",
                                                     newBasePath + "b16.png", "16.png");

    /**
     * Base for the six sticker groups. Every sticker entry has the same shape: null first
     * argument, this base plus sticker_G_N.png as second, sticker_G_N_icon.png as icon, and false
     * as the fourth argument. Worked case: sticker2_7Item gets HOST plus
     * data/neon/sticker/sticker_2_7.png and icon sticker_2_7_icon.png.
     */
    String stickerBasePath = AppConfig.HOST + "data/neon/sticker/";
    PhotoSource arrowItem = new PhotoSource(null, "", "stickers_arrow.png", false);
    /**
     * Group 1 declares numbers 3 to 10, 15 to 25 and 27, twenty entries in all. Every sticker
     * entry gets setSelected(true) in the constructor before it is added.
     */
    PhotoSource sticker1_3Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_1_3.png", "sticker_1_3_icon.png", false);
    PhotoSource sticker1_4Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_1_4.png", "sticker_1_4_icon.png", false);
    PhotoSource sticker1_5Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_1_5.png", "sticker_1_5_icon.png", false);
    PhotoSource sticker1_6Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_1_6.png", "sticker_1_6_icon.png", false);
    PhotoSource sticker1_7Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_1_7.png", "sticker_1_7_icon.png", false);
    PhotoSource sticker1_8Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_1_8.png", "sticker_1_8_icon.png", false);
    PhotoSource sticker1_9Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_1_9.png", "sticker_1_9_icon.png", false);
    PhotoSource sticker1_10Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_10.png", "sticker_1_10_icon.png", false);
    PhotoSource sticker1_15Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_15.png", "sticker_1_15_icon.png", false);
    PhotoSource sticker1_16Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_16.png", "sticker_1_16_icon.png", false);
    PhotoSource sticker1_17Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_17.png", "sticker_1_17_icon.png", false);
    PhotoSource sticker1_18Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_18.png", "sticker_1_18_icon.png", false);
    PhotoSource sticker1_19Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_19.png", "sticker_1_19_icon.png", false);
    PhotoSource sticker1_20Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_20.png", "sticker_1_20_icon.png", false);
    PhotoSource sticker1_21Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_21.png", "sticker_1_21_icon.png", false);
    PhotoSource sticker1_22Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_22.png", "sticker_1_22_icon.png", false);
    PhotoSource sticker1_23Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_23.png", "sticker_1_23_icon.png", false);
    PhotoSource sticker1_24Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_24.png", "sticker_1_24_icon.png", false);
    PhotoSource sticker1_25Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_25.png", "sticker_1_25_icon.png", false);
    PhotoSource sticker1_27Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_1_27.png", "sticker_1_27_icon.png", false);
    /**
     * Group 2 is complete from 1 to 30, thirty entries.
     */
    PhotoSource sticker2_1Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_2_1.png", "sticker_2_1_icon.png", false);
    PhotoSource sticker2_2Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_2_2.png", "sticker_2_2_icon.png", false);
    PhotoSource sticker2_3Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_2_3.png", "sticker_2_3_icon.png", false);
    PhotoSource sticker2_4Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_2_4.png", "sticker_2_4_icon.png", false);
    PhotoSource sticker2_5Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_2_5.png", "sticker_2_5_icon.png", false);
    PhotoSource sticker2_6Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_2_6.png", "sticker_2_6_icon.png", false);
    PhotoSource sticker2_7Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_2_7.png", "sticker_2_7_icon.png", false);
    PhotoSource sticker2_8Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_2_8.png", "sticker_2_8_icon.png", false);
    PhotoSource sticker2_9Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_2_9.png", "sticker_2_9_icon.png", false);
    PhotoSource sticker2_10Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_10.png", "sticker_2_10_icon.png", false);
    PhotoSource sticker2_11Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_11.png", "sticker_2_11_icon.png", false);
    PhotoSource sticker2_12Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_12.png", "sticker_2_12_icon.png", false);
    PhotoSource sticker2_13Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_13.png", "sticker_2_13_icon.png", false);
    PhotoSource sticker2_14Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_14.png", "sticker_2_14_icon.png", false);
    PhotoSource sticker2_15Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_15.png", "sticker_2_15_icon.png", false);
    PhotoSource sticker2_16Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_16.png", "sticker_2_16_icon.png", false);
    PhotoSource sticker2_17Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_17.png", "sticker_2_17_icon.png", false);
    PhotoSource sticker2_18Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_18.png", "sticker_2_18_icon.png", false);
    PhotoSource sticker2_19Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_19.png", "sticker_2_19_icon.png", false);
    PhotoSource sticker2_20Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_20.png", "sticker_2_20_icon.png", false);
    PhotoSource sticker2_21Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_21.png", "sticker_2_21_icon.png", false);
    PhotoSource sticker2_22Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_22.png", "sticker_2_22_icon.png", false);
    PhotoSource sticker2_23Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_23.png", "sticker_2_23_icon.png", false);
    PhotoSource sticker2_24Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_24.png", "sticker_2_24_icon.png", false);
    PhotoSource sticker2_25Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_25.png", "sticker_2_25_icon.png", false);
    PhotoSource sticker2_26Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_26.png", "sticker_2_26_icon.png", false);
    PhotoSource sticker2_27Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_27.png", "sticker_2_27_icon.png", false);
    PhotoSource sticker2_28Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_28.png", "sticker_2_28_icon.png", false);
    PhotoSource sticker2_29Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_29.png", "sticker_2_29_icon.png", false);
    PhotoSource sticker2_30Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_2_30.png", "sticker_2_30_icon.png", false);
    /**
     * Group 3 runs from 1 to 19 and from 21 to 30, twenty-nine entries.
     */
    PhotoSource sticker3_1Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_3_1.png", "sticker_3_1_icon.png", false);
    PhotoSource sticker3_2Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_3_2.png", "sticker_3_2_icon.png", false);
    PhotoSource sticker3_3Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_3_3.png", "sticker_3_3_icon.png", false);
    PhotoSource sticker3_4Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_3_4.png", "sticker_3_4_icon.png", false);
    PhotoSource sticker3_5Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_3_5.png", "sticker_3_5_icon.png", false);
    PhotoSource sticker3_6Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_3_6.png", "sticker_3_6_icon.png", false);
    PhotoSource sticker3_7Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_3_7.png", "sticker_3_7_icon.png", false);
    PhotoSource sticker3_8Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_3_8.png", "sticker_3_8_icon.png", false);
    PhotoSource sticker3_9Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_3_9.png", "sticker_3_9_icon.png", false);
    PhotoSource sticker3_10Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_10.png", "sticker_3_10_icon.png", false);
    PhotoSource sticker3_11Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_11.png", "sticker_3_11_icon.png", false);
    PhotoSource sticker3_12Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_12.png", "sticker_3_12_icon.png", false);
    PhotoSource sticker3_13Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_13.png", "sticker_3_13_icon.png", false);
    PhotoSource sticker3_14Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_14.png", "sticker_3_14_icon.png", false);
    PhotoSource sticker3_15Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_15.png", "sticker_3_15_icon.png", false);
    PhotoSource sticker3_16Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_16.png", "sticker_3_16_icon.png", false);
    PhotoSource sticker3_17Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_17.png", "sticker_3_17_icon.png", false);
    PhotoSource sticker3_18Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_18.png", "sticker_3_18_icon.png", false);
    PhotoSource sticker3_19Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_19.png", "sticker_3_19_icon.png", false);

    PhotoSource sticker3_21Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_21.png", "sticker_3_21_icon.png", false);
    PhotoSource sticker3_22Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_22.png", "sticker_3_22_icon.png", false);
    PhotoSource sticker3_23Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_23.png", "sticker_3_23_icon.png", false);
    PhotoSource sticker3_24Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_24.png", "sticker_3_24_icon.png", false);
    PhotoSource sticker3_25Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_25.png", "sticker_3_25_icon.png", false);
    PhotoSource sticker3_26Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_26.png", "sticker_3_26_icon.png", false);
    PhotoSource sticker3_27Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_27.png", "sticker_3_27_icon.png", false);
    PhotoSource sticker3_28Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_28.png", "sticker_3_28_icon.png", false);
    PhotoSource sticker3_29Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_29.png", "sticker_3_29_icon.png", false);
    PhotoSource sticker3_30Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_3_30.png", "sticker_3_30_icon.png", false);
    /**
     * Group 4 declares 1 to 7, 9 to 13, 21 to 28 and 30, twenty-one entries.
     */
    PhotoSource sticker4_1Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_4_1.png", "sticker_4_1_icon.png", false);
    PhotoSource sticker4_2Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_4_2.png", "sticker_4_2_icon.png", false);
    PhotoSource sticker4_3Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_4_3.png", "sticker_4_3_icon.png", false);
    PhotoSource sticker4_4Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_4_4.png", "sticker_4_4_icon.png", false);
    PhotoSource sticker4_5Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_4_5.png", "sticker_4_5_icon.png", false);
    PhotoSource sticker4_6Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_4_6.png", "sticker_4_6_icon.png", false);
    PhotoSource sticker4_7Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_4_7.png", "sticker_4_7_icon.png", false);
    PhotoSource sticker4_9Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_4_9.png", "sticker_4_9_icon.png", false);
    PhotoSource sticker4_10Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_10.png", "sticker_4_10_icon.png", false);
    PhotoSource sticker4_11Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_11.png", "sticker_4_11_icon.png", false);
    PhotoSource sticker4_12Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_12.png", "sticker_4_12_icon.png", false);
    PhotoSource sticker4_13Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_13.png", "sticker_4_13_icon.png", false);
    PhotoSource sticker4_21Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_21.png", "sticker_4_21_icon.png", false);
    PhotoSource sticker4_22Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_22.png", "sticker_4_22_icon.png", false);
    PhotoSource sticker4_23Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_23.png", "sticker_4_23_icon.png", false);
    PhotoSource sticker4_24Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_24.png", "sticker_4_24_icon.png", false);
    PhotoSource sticker4_25Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_25.png", "sticker_4_25_icon.png", false);
    PhotoSource sticker4_26Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_26.png", "sticker_4_26_icon.png", false);
    PhotoSource sticker4_27Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_27.png", "sticker_4_27_icon.png", false);
    PhotoSource sticker4_28Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_28.png", "sticker_4_28_icon.png", false);
    PhotoSource sticker4_30Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_4_30.png", "sticker_4_30_icon.png", false);
    /**
     * Group 5 is complete from 1 to 30, thirty entries.
     */
    PhotoSource sticker5_1Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_5_1.png", "sticker_5_1_icon.png", false);
    PhotoSource sticker5_2Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_5_2.png", "sticker_5_2_icon.png", false);
    PhotoSource sticker5_3Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_5_3.png", "sticker_5_3_icon.png", false);
    PhotoSource sticker5_4Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_5_4.png", "sticker_5_4_icon.png", false);
    PhotoSource sticker5_5Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_5_5.png", "sticker_5_5_icon.png", false);
    PhotoSource sticker5_6Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_5_6.png", "sticker_5_6_icon.png", false);
    PhotoSource sticker5_7Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_5_7.png", "sticker_5_7_icon.png", false);
    PhotoSource sticker5_8Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_5_8.png", "sticker_5_8_icon.png", false);
    PhotoSource sticker5_9Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_5_9.png", "sticker_5_9_icon.png", false);
    PhotoSource sticker5_10Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_10.png", "sticker_5_10_icon.png", false);
    PhotoSource sticker5_11Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_11.png", "sticker_5_11_icon.png", false);
    PhotoSource sticker5_12Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_12.png", "sticker_5_12_icon.png", false);
    PhotoSource sticker5_13Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_13.png", "sticker_5_13_icon.png", false);
    PhotoSource sticker5_14Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_14.png", "sticker_5_14_icon.png", false);
    PhotoSource sticker5_15Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_15.png", "sticker_5_15_icon.png", false);
    PhotoSource sticker5_16Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_16.png", "sticker_5_16_icon.png", false);
    PhotoSource sticker5_17Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_17.png", "sticker_5_17_icon.png", false);
    PhotoSource sticker5_18Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_18.png", "sticker_5_18_icon.png", false);
    PhotoSource sticker5_19Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_19.png", "sticker_5_19_icon.png", false);
    PhotoSource sticker5_20Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_20.png", "sticker_5_20_icon.png", false);
    PhotoSource sticker5_21Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_21.png", "sticker_5_21_icon.png", false);
    PhotoSource sticker5_22Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_22.png", "sticker_5_22_icon.png", false);
    PhotoSource sticker5_23Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_23.png", "sticker_5_23_icon.png", false);
    PhotoSource sticker5_24Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_24.png", "sticker_5_24_icon.png", false);
    PhotoSource sticker5_25Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_25.png", "sticker_5_25_icon.png", false);
    PhotoSource sticker5_26Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_26.png", "sticker_5_26_icon.png", false);
    PhotoSource sticker5_27Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_27.png", "sticker_5_27_icon.png", false);
    PhotoSource sticker5_28Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_28.png", "sticker_5_28_icon.png", false);
    PhotoSource sticker5_29Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_29.png", "sticker_5_29_icon.png", false);
    PhotoSource sticker5_30Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_5_30.png", "sticker_5_30_icon.png", false);
    /**
     * Group 6 runs from 1 to 23 and from 25 to 30, twenty-nine entries.
     */
    PhotoSource sticker6_1Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_6_1.png", "sticker_6_1_icon.png", false);
    PhotoSource sticker6_2Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_6_2.png", "sticker_6_2_icon.png", false);
    PhotoSource sticker6_3Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_6_3.png", "sticker_6_3_icon.png", false);
    PhotoSource sticker6_4Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_6_4.png", "sticker_6_4_icon.png", false);
    PhotoSource sticker6_5Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_6_5.png", "sticker_6_5_icon.png", false);
    PhotoSource sticker6_6Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_6_6.png", "sticker_6_6_icon.png", false);
    PhotoSource sticker6_7Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_6_7.png", "sticker_6_7_icon.png", false);
    PhotoSource sticker6_8Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_6_8.png", "sticker_6_8_icon.png", false);
    PhotoSource sticker6_9Item = new PhotoSource(null, stickerBasePath
                                                 + "sticker_6_9.png", "sticker_6_9_icon.png", false);
    PhotoSource sticker6_10Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_10.png", "sticker_6_10_icon.png", false);
    PhotoSource sticker6_11Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_11.png", "sticker_6_11_icon.png", false);
    PhotoSource sticker6_12Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_12.png", "sticker_6_12_icon.png", false);
    PhotoSource sticker6_13Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_13.png", "sticker_6_13_icon.png", false);
    PhotoSource sticker6_14Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_14.png", "sticker_6_14_icon.png", false);
    PhotoSource sticker6_15Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_15.png", "sticker_6_15_icon.png", false);
    PhotoSource sticker6_16Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_16.png", "sticker_6_16_icon.png", false);
    PhotoSource sticker6_17Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_17.png", "sticker_6_17_icon.png", false);
    PhotoSource sticker6_18Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_18.png", "sticker_6_18_icon.png", false);
    PhotoSource sticker6_19Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_19.png", "sticker_6_19_icon.png", false);
    PhotoSource sticker6_20Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_20.png", "sticker_6_20_icon.png", false);
    PhotoSource sticker6_21Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_21.png", "sticker_6_21_icon.png", false);
    PhotoSource sticker6_22Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_22.png", "sticker_6_22_icon.png", false);
    PhotoSource sticker6_23Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_23.png", "sticker_6_23_icon.png", false);
    PhotoSource sticker6_25Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_25.png", "sticker_6_25_icon.png", false);
    PhotoSource sticker6_26Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_26.png", "sticker_6_26_icon.png", false);
    PhotoSource sticker6_27Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_27.png", "sticker_6_27_icon.png", false);
    PhotoSource sticker6_28Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_28.png", "sticker_6_28_icon.png", false);
    PhotoSource sticker6_29Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_29.png", "sticker_6_29_icon.png", false);
    PhotoSource sticker6_30Item = new PhotoSource(null, stickerBasePath
                                                  + "sticker_6_30.png", "sticker_6_30_icon.png", false);

    /**
     * Base for the twelve newSticker entries: each joins it with N.png for the second argument,
     * uses sN.png as its icon and passes false. Worked case: newSticker12Item gets HOST plus
     * data/neon/sticker/new/12.png and icon s12.png.
     */
    String newStickerBasePath = AppConfig.HOST + "data/neon/sticker/new/";
    PhotoSource newSticker1Item = new PhotoSource(null, newStickerBasePath
            + "1.png", "s1.png", false);
    PhotoSource newSticker2Item = new PhotoSource(null, newStickerBasePath
            + "2.png", "s2.png", false);
    PhotoSource newSticker3Item = new PhotoSource(null, newStickerBasePath
            + "3.png", "s3.png", false);
    PhotoSource newSticker4Item = new PhotoSource(null, newStickerBasePath
            + "4.png", "s4.png", false);
    PhotoSource newSticker5Item = new PhotoSource(null, newStickerBasePath
            + "5.png", "s5.png", false);
    PhotoSource newSticker6Item = new PhotoSource(null, newStickerBasePath
            + "6.png", "s6.png", false);
    PhotoSource newSticker7Item = new PhotoSource(null, newStickerBasePath
            + "7.png", "s7.png", false);
    PhotoSource newSticker8Item = new PhotoSource(null, newStickerBasePath
            + "8.png", "s8.png", false);
    PhotoSource newSticker9Item = new PhotoSource(null, newStickerBasePath
            + "9.png", "s9.png", false);
    PhotoSource newSticker10Item = new PhotoSource(null, newStickerBasePath
            + "10.png", "s10.png", false);
    PhotoSource newSticker11Item = new PhotoSource(null, newStickerBasePath
            + "11.png", "s11.png", false);
    PhotoSource newSticker12Item = new PhotoSource(null, newStickerBasePath
            + "12.png", "s12.png", false);
    /**
     * Set to true by onBindViewHolder just before it selects a tab, and read and cleared by
     * onTabSelected. While it is true a tab selection does not scroll the list; without it, a bind
     * that changes the tab would jump the list to 0 or 77, away from the rows being laid out. When
     * false, the next onTabSelected comes from elsewhere, such as a user tap, and scrolls.
     */
    private boolean scrollSuppressed = false;
    /**
     * Passed to each new EffectViewHolder in onCreateViewHolder, where true switches its ImageView
     * to CENTER_CROP. This class never changes it, and a change reaches only holders created
     * afterwards, because the scale type is applied once in the holder constructor and
     * RecyclerView reuses existing holders.
     */
    boolean centerCrop = false;
    boolean tabSyncEnabled = true;
    /**
     * Tabs 0 and 1 are the ones used: the listener scrolls for them, and onBindViewHolder selects
     * one of them on every bind.
     */
    TabLayout tabLayout;
    /**
     * Read by EffectViewHolder.bind, which as an inner class reaches it through the adapter, to
     * load each thumbnail.
     */
    private Context context;

    /**
     * Builds the fixed list and registers the tab listener. listener, context and tabLayout are
     * kept in fields, while layoutManager is only captured by the tab listener, so it should be
     * the one that lays out the RecyclerView showing this adapter. tabLayout must be non-null
     * because the constructor registers on it. No thumbnail is loaded here; each one is loaded
     * when its row is bound.
     */
    public EffectAdapter(ItemClickListener listener, Context context, TabLayout tabLayout, final RecyclerView.LayoutManager layoutManager) {
        this.tabLayout = tabLayout;


        // Stored without a null check; see the click handler in onBindViewHolder.
        selectionListener = listener;
        this.context = context;
        // The add order below gives these positions: noneItem 0, neon1Item 1, webBlock8Item 57,
        // newFrontBack1Item 58, newFrontBack16Item 71, newSticker2Item 72, newSticker12Item 82,
        // sticker1_3Item 83, sticker6_30Item 241 and newSticker1Item 242, for 243 entries in all.
        // The numbers 77 in the tab listener and 71 in onBindViewHolder refer to these positions.
        items.add(noneItem);
        items.add(neon1Item);
        items.add(neon44Item);
        items.add(spiralColorItem);
        // glitterItem through curvedItem take positions 4 to 13, then neon14Item, neon21Item and
        // neon22Item take 14 to 16.
        items.add(glitterItem);
        items.add(heartNeonItem);
        items.add(heartSpiralItem);
        items.add(portalItem);
        items.add(spiral2Item);
        items.add(spiralPlanetItem);
        items.add(triangle2Item);
        items.add(tris2Item);
        items.add(circleSpiralItem);
        items.add(curvedItem);
        items.add(neon14Item);
        items.add(neon21Item);
        items.add(neon22Item);
        // The wing entries take positions 17 to 27, with wing13Item at 26 ahead of wing12Item at
        // 27.
        items.add(wingsItem);
        items.add(wings2Item);
        items.add(wing1Item);
        items.add(wing2Item);
        items.add(wing3Item);
        items.add(wing4Item);
        items.add(wing5Item);
        items.add(wing7Item);
        items.add(wing8Item);
        items.add(wing13Item);
        items.add(wing12Item);
        // webWing1Item at 28 and cylinder4Item at 29 come before webFrontBack1Item to
        // webFrontBack3Item at 30 to 32, an order that differs from the field declarations.
        items.add(webWing1Item);
        items.add(cylinder4Item);
        items.add(webFrontBack1Item);
        items.add(webFrontBack2Item);
        items.add(webFrontBack3Item);
        // webNeon1Item to webNeon18Item take positions 33 to 45: the six that pass false at 33 to
        // 38, the seven that pass true at 39 to 45.
        items.add(webNeon1Item);
        items.add(webNeon2Item);
        items.add(webNeon3Item);
        items.add(webNeon4Item);
        items.add(webNeon6Item);
        items.add(webNeon7Item);
        items.add(webNeon12Item);
        items.add(webNeon13Item);
        items.add(webNeon14Item);
        items.add(webNeon15Item);
        items.add(webNeon16Item);
        items.add(webNeon17Item);
        items.add(webNeon18Item);
        // backHeartItem and neonBackItem sit at 46 and 47, webB11Item and webB22Item at 48 and 49,
        // and the eight web_b entries at 50 to 57.
        items.add(backHeartItem);
        items.add(neonBackItem);
        items.add(webB11Item);
        items.add(webB22Item);
        items.add(webBlock1Item);
        items.add(webBlock2Item);
        items.add(webBlock3Item);
        items.add(webBlock4Item);
        items.add(webBlock5Item);
        items.add(webBlock6Item);
        items.add(webBlock7Item);
        items.add(webBlock8Item);

        // These pairs close the range that onBindViewHolder maps to tab 0. Adding or removing any
        // entry above this point shifts both that boundary and the tab 1 scroll target of 77, so
        // those numbers must be changed along with the list.
        items.add(newFrontBack1Item);
        items.add(newFrontBack3Item);
        items.add(newFrontBack4Item);
        items.add(newFrontBack5Item);
        items.add(newFrontBack6Item);
        items.add(newFrontBack7Item);
        items.add(newFrontBack8Item);
        items.add(newFrontBack9Item);
        items.add(newFrontBack10Item);
        items.add(newFrontBack11Item);
        items.add(newFrontBack12Item);
        items.add(newFrontBack13Item);
        items.add(newFrontBack15Item);
        items.add(newFrontBack16Item);


        // Every entry added from position 72 onward gets setSelected(true), here or in the
        // newSticker calls below, and no entry before 72 does, so the flagged entries are exactly
        // the rows that map to tab 1. The flag is set on the objects themselves, so calling it
        // before or after the add calls gives the same result.
        sticker1_3Item.setSelected(true);
        sticker1_4Item.setSelected(true);
        sticker1_5Item.setSelected(true);
        sticker1_6Item.setSelected(true);
        sticker1_7Item.setSelected(true);
        sticker1_8Item.setSelected(true);
        sticker1_9Item.setSelected(true);
        sticker1_10Item.setSelected(true);
        sticker1_15Item.setSelected(true);
        sticker1_16Item.setSelected(true);
        sticker1_17Item.setSelected(true);
        sticker1_18Item.setSelected(true);
        sticker1_19Item.setSelected(true);
        sticker1_20Item.setSelected(true);
        sticker1_21Item.setSelected(true);
        sticker1_22Item.setSelected(true);
        sticker1_23Item.setSelected(true);
        sticker1_24Item.setSelected(true);
        sticker1_25Item.setSelected(true);
        sticker1_27Item.setSelected(true);
        sticker2_1Item.setSelected(true);
        sticker2_2Item.setSelected(true);
        sticker2_3Item.setSelected(true);
        sticker2_4Item.setSelected(true);
        sticker2_5Item.setSelected(true);
        sticker2_6Item.setSelected(true);
        sticker2_7Item.setSelected(true);
        sticker2_8Item.setSelected(true);
        sticker2_9Item.setSelected(true);
        sticker2_10Item.setSelected(true);
        sticker2_11Item.setSelected(true);
        sticker2_12Item.setSelected(true);
        sticker2_13Item.setSelected(true);
        sticker2_14Item.setSelected(true);
        sticker2_15Item.setSelected(true);
        sticker2_16Item.setSelected(true);
        sticker2_17Item.setSelected(true);
        sticker2_18Item.setSelected(true);
        sticker2_19Item.setSelected(true);
        sticker2_20Item.setSelected(true);
        sticker2_21Item.setSelected(true);
        sticker2_22Item.setSelected(true);
        sticker2_23Item.setSelected(true);
        sticker2_24Item.setSelected(true);
        sticker2_25Item.setSelected(true);
        sticker2_26Item.setSelected(true);
        sticker2_27Item.setSelected(true);
        sticker2_28Item.setSelected(true);
        sticker2_29Item.setSelected(true);
        sticker2_30Item.setSelected(true);
        sticker3_1Item.setSelected(true);
        sticker3_2Item.setSelected(true);
        sticker3_3Item.setSelected(true);
        sticker3_4Item.setSelected(true);
        sticker3_5Item.setSelected(true);
        sticker3_6Item.setSelected(true);
        sticker3_7Item.setSelected(true);
        sticker3_8Item.setSelected(true);
        sticker3_9Item.setSelected(true);
        sticker3_10Item.setSelected(true);
        sticker3_11Item.setSelected(true);
        sticker3_12Item.setSelected(true);
        sticker3_13Item.setSelected(true);
        sticker3_14Item.setSelected(true);
        sticker3_15Item.setSelected(true);
        sticker3_16Item.setSelected(true);
        sticker3_17Item.setSelected(true);
        sticker3_18Item.setSelected(true);
        sticker3_19Item.setSelected(true);
        sticker3_21Item.setSelected(true);
        sticker3_22Item.setSelected(true);
        sticker3_23Item.setSelected(true);
        sticker3_24Item.setSelected(true);
        sticker3_25Item.setSelected(true);
        sticker3_26Item.setSelected(true);
        sticker3_27Item.setSelected(true);
        sticker3_28Item.setSelected(true);
        sticker3_29Item.setSelected(true);
        sticker3_30Item.setSelected(true);
        sticker4_1Item.setSelected(true);
        sticker4_2Item.setSelected(true);
        sticker4_3Item.setSelected(true);
        sticker4_4Item.setSelected(true);
        sticker4_5Item.setSelected(true);
        sticker4_6Item.setSelected(true);
        sticker4_7Item.setSelected(true);
        sticker4_9Item.setSelected(true);
        sticker4_10Item.setSelected(true);
        sticker4_11Item.setSelected(true);
        sticker4_12Item.setSelected(true);
        sticker4_13Item.setSelected(true);
        sticker4_21Item.setSelected(true);
        sticker4_22Item.setSelected(true);
        sticker4_23Item.setSelected(true);
        sticker4_24Item.setSelected(true);
        sticker4_25Item.setSelected(true);
        sticker4_26Item.setSelected(true);
        sticker4_27Item.setSelected(true);
        sticker4_28Item.setSelected(true);
        sticker4_30Item.setSelected(true);
        sticker5_1Item.setSelected(true);
        sticker5_2Item.setSelected(true);
        sticker5_3Item.setSelected(true);
        sticker5_4Item.setSelected(true);
        sticker5_5Item.setSelected(true);
        sticker5_6Item.setSelected(true);
        sticker5_7Item.setSelected(true);
        sticker5_8Item.setSelected(true);
        sticker5_9Item.setSelected(true);
        sticker5_10Item.setSelected(true);
        sticker5_11Item.setSelected(true);
        sticker5_12Item.setSelected(true);
        sticker5_13Item.setSelected(true);
        sticker5_14Item.setSelected(true);
        sticker5_15Item.setSelected(true);
        sticker5_16Item.setSelected(true);
        sticker5_17Item.setSelected(true);
        sticker5_18Item.setSelected(true);
        sticker5_19Item.setSelected(true);
        sticker5_20Item.setSelected(true);
        sticker5_21Item.setSelected(true);
        sticker5_22Item.setSelected(true);
        sticker5_23Item.setSelected(true);
        sticker5_24Item.setSelected(true);
        sticker5_25Item.setSelected(true);
        sticker5_26Item.setSelected(true);
        sticker5_27Item.setSelected(true);
        sticker5_28Item.setSelected(true);
        sticker5_29Item.setSelected(true);
        sticker5_30Item.setSelected(true);
        sticker6_1Item.setSelected(true);
        sticker6_2Item.setSelected(true);
        sticker6_3Item.setSelected(true);
        sticker6_4Item.setSelected(true);
        sticker6_5Item.setSelected(true);
        sticker6_6Item.setSelected(true);
        sticker6_7Item.setSelected(true);
        sticker6_8Item.setSelected(true);
        sticker6_9Item.setSelected(true);
        sticker6_10Item.setSelected(true);
        sticker6_11Item.setSelected(true);
        sticker6_12Item.setSelected(true);
        sticker6_13Item.setSelected(true);
        sticker6_14Item.setSelected(true);
        sticker6_15Item.setSelected(true);
        sticker6_16Item.setSelected(true);
        sticker6_17Item.setSelected(true);
        sticker6_18Item.setSelected(true);
        sticker6_19Item.setSelected(true);
        sticker6_20Item.setSelected(true);
        sticker6_21Item.setSelected(true);
        sticker6_22Item.setSelected(true);
        sticker6_23Item.setSelected(true);
        sticker6_25Item.setSelected(true);
        sticker6_26Item.setSelected(true);
        sticker6_27Item.setSelected(true);
        sticker6_28Item.setSelected(true);
        sticker6_29Item.setSelected(true);
        sticker6_30Item.setSelected(true);

        // newSticker1Item is flagged together with the rest of its group, although it is added
        // last, after all the sticker groups.
        newSticker1Item.setSelected(true);
        newSticker2Item.setSelected(true);
        newSticker3Item.setSelected(true);
        newSticker4Item.setSelected(true);
        newSticker5Item.setSelected(true);
        newSticker6Item.setSelected(true);
        newSticker7Item.setSelected(true);
        newSticker8Item.setSelected(true);
        newSticker9Item.setSelected(true);
        newSticker10Item.setSelected(true);
        newSticker11Item.setSelected(true);
        newSticker12Item.setSelected(true);
        arrowItem.setSelected(true);

        // The tab 1 scroll target 77 falls on newSticker7Item, five rows into this run.
        items.add(newSticker2Item);
        items.add(newSticker3Item);
        items.add(newSticker4Item);
        items.add(newSticker5Item);
        items.add(newSticker6Item);
        items.add(newSticker7Item);
        items.add(newSticker8Item);
        items.add(newSticker9Item);
        items.add(newSticker10Item);
        items.add(newSticker11Item);
        items.add(newSticker12Item);
        // Group 1's twenty entries end at position 102.
        items.add(sticker1_3Item);
        items.add(sticker1_4Item);
        items.add(sticker1_5Item);
        items.add(sticker1_6Item);
        items.add(sticker1_7Item);
        items.add(sticker1_8Item);
        items.add(sticker1_9Item);
        items.add(sticker1_10Item);
        items.add(sticker1_15Item);
        items.add(sticker1_16Item);
        items.add(sticker1_17Item);
        items.add(sticker1_18Item);
        items.add(sticker1_19Item);
        items.add(sticker1_20Item);
        items.add(sticker1_21Item);
        items.add(sticker1_22Item);
        items.add(sticker1_23Item);
        items.add(sticker1_24Item);
        items.add(sticker1_25Item);
        items.add(sticker1_27Item);
        // Group 2 fills positions 103 to 132.
        items.add(sticker2_1Item);
        items.add(sticker2_2Item);
        items.add(sticker2_3Item);
        items.add(sticker2_4Item);
        items.add(sticker2_5Item);
        items.add(sticker2_6Item);
        items.add(sticker2_7Item);
        items.add(sticker2_8Item);
        items.add(sticker2_9Item);
        items.add(sticker2_10Item);
        items.add(sticker2_11Item);
        items.add(sticker2_12Item);
        items.add(sticker2_13Item);
        items.add(sticker2_14Item);
        items.add(sticker2_15Item);
        items.add(sticker2_16Item);
        items.add(sticker2_17Item);
        items.add(sticker2_18Item);
        items.add(sticker2_19Item);
        items.add(sticker2_20Item);
        items.add(sticker2_21Item);
        items.add(sticker2_22Item);
        items.add(sticker2_23Item);
        items.add(sticker2_24Item);
        items.add(sticker2_25Item);
        items.add(sticker2_26Item);
        items.add(sticker2_27Item);
        items.add(sticker2_28Item);
        items.add(sticker2_29Item);
        items.add(sticker2_30Item);
        // Group 3 fills positions 133 to 161; sticker3_21Item follows sticker3_19Item directly, at
        // 152.
        items.add(sticker3_1Item);
        items.add(sticker3_2Item);
        items.add(sticker3_3Item);
        items.add(sticker3_4Item);
        items.add(sticker3_5Item);
        items.add(sticker3_6Item);
        items.add(sticker3_7Item);
        items.add(sticker3_8Item);
        items.add(sticker3_9Item);
        items.add(sticker3_10Item);
        items.add(sticker3_11Item);
        items.add(sticker3_12Item);
        items.add(sticker3_13Item);
        items.add(sticker3_14Item);
        items.add(sticker3_15Item);
        items.add(sticker3_16Item);
        items.add(sticker3_17Item);
        items.add(sticker3_18Item);
        items.add(sticker3_19Item);
        items.add(sticker3_21Item);
        items.add(sticker3_22Item);
        items.add(sticker3_23Item);
        items.add(sticker3_24Item);
        items.add(sticker3_25Item);
        items.add(sticker3_26Item);
        items.add(sticker3_27Item);
        items.add(sticker3_28Item);
        items.add(sticker3_29Item);
        items.add(sticker3_30Item);
        // Group 4 fills positions 162 to 182.
        items.add(sticker4_1Item);
        items.add(sticker4_2Item);
        items.add(sticker4_3Item);
        items.add(sticker4_4Item);
        items.add(sticker4_5Item);
        items.add(sticker4_6Item);
        items.add(sticker4_7Item);
        items.add(sticker4_9Item);
        items.add(sticker4_10Item);
        items.add(sticker4_11Item);
        items.add(sticker4_12Item);
        items.add(sticker4_13Item);
        items.add(sticker4_21Item);
        items.add(sticker4_22Item);
        items.add(sticker4_23Item);
        items.add(sticker4_24Item);
        items.add(sticker4_25Item);
        items.add(sticker4_26Item);
        items.add(sticker4_27Item);
        items.add(sticker4_28Item);
        items.add(sticker4_30Item);
        // Group 5 fills positions 183 to 212.
        items.add(sticker5_1Item);
        items.add(sticker5_2Item);
        items.add(sticker5_3Item);
        items.add(sticker5_4Item);
        items.add(sticker5_5Item);
        items.add(sticker5_6Item);
        items.add(sticker5_7Item);
        items.add(sticker5_8Item);
        items.add(sticker5_9Item);
        items.add(sticker5_10Item);
        items.add(sticker5_11Item);
        items.add(sticker5_12Item);
        items.add(sticker5_13Item);
        items.add(sticker5_14Item);
        items.add(sticker5_15Item);
        items.add(sticker5_16Item);
        items.add(sticker5_17Item);
        items.add(sticker5_18Item);
        items.add(sticker5_19Item);
        items.add(sticker5_20Item);
        items.add(sticker5_21Item);
        items.add(sticker5_22Item);
        items.add(sticker5_23Item);
        items.add(sticker5_24Item);
        items.add(sticker5_25Item);
        items.add(sticker5_26Item);
        items.add(sticker5_27Item);
        items.add(sticker5_28Item);
        items.add(sticker5_29Item);
        items.add(sticker5_30Item);
        // Group 6 fills positions 213 to 241.
        items.add(sticker6_1Item);
        items.add(sticker6_2Item);
        items.add(sticker6_3Item);
        items.add(sticker6_4Item);
        items.add(sticker6_5Item);
        items.add(sticker6_6Item);
        items.add(sticker6_7Item);
        items.add(sticker6_8Item);
        items.add(sticker6_9Item);
        items.add(sticker6_10Item);
        items.add(sticker6_11Item);
        items.add(sticker6_12Item);
        items.add(sticker6_13Item);
        items.add(sticker6_14Item);
        items.add(sticker6_15Item);
        items.add(sticker6_16Item);
        items.add(sticker6_17Item);
        items.add(sticker6_18Item);
        items.add(sticker6_19Item);
        items.add(sticker6_20Item);
        items.add(sticker6_21Item);
        items.add(sticker6_22Item);
        items.add(sticker6_23Item);
        items.add(sticker6_25Item);
        items.add(sticker6_26Item);
        items.add(sticker6_27Item);
        items.add(sticker6_28Item);
        items.add(sticker6_29Item);
        items.add(sticker6_30Item);
        items.add(newSticker1Item);

        // Registered once per adapter. TabLayout keeps every listener added to it, so each adapter
        // built on the same TabLayout adds one more listener that scrolls its own layoutManager,
        // and none is removed here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selection made by onBindViewHolder arrives with the flag set and is ignored.
                // Example: the user taps tab 1 while the flag is false, so the list scrolls to 77;
                // a later bind of position 40 sets the flag and selects tab 0, this branch is
                // skipped, and the list stays where it is.
                if (!scrollSuppressed) {
                    // Tab indices other than 0 and 1 fall through without scrolling.
                    // scrollToPosition only brings the row into view; where it places it relative
                    // to the edges is up to the LayoutManager.
                    if (tab.getPosition() == 0) layoutManager.scrollToPosition(0);
                    else if (tab.getPosition() == 1) layoutManager.scrollToPosition(77);
                }
                // Cleared after every selection, scrolled or not, so one suppressed selection
                // cannot block a later user tap.
                scrollSuppressed = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // no-op
            }

            // Selecting a tab that is already selected ends here instead of in onTabSelected, so a
            // tap on the current tab does not scroll, and a bind that selects the current tab
            // leaves scrollSuppressed set for onBindViewHolder to clear once select returns.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // no-op
            }
        });
    }

    /**
     * Callback for row taps. It receives the object held in items itself, not a copy.
     */
    public interface ItemClickListener {
        void onItemClick(PhotoSource item);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter and reads the
     * adapter's context in bind; a holder can only be created through an adapter instance.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        /**
         * Looks up effect_image once per holder. The inflated layout must contain a view with that
         * id, or imageView is null and setScaleType or a later bind throws. With centerCrop false
         * the scale type is left as the layout defines it.
         */
        public EffectViewHolder(View view, boolean centerCrop) {
            super(view);
            imageView = view.findViewById(R.id.effect_image);
            if (centerCrop) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        /**
         * Loads the thumbnail on every bind, on the thread that binds rows; the adapter keeps no
         * bitmap between binds, so a row that scrolls back into view calls loadThumbnail again. If
         * loadThumbnail returns null, setImageBitmap(null) leaves the ImageView empty.
         */
        public void bind(PhotoSource item) {
            imageView.setImageBitmap(item.loadThumbnail(context));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }

    /**
     * Only one view type exists, so viewType is ignored and every holder is an EffectViewHolder,
     * which the cast in onBindViewHolder relies on. centerCrop is read at the moment each holder
     * is created.
     */
    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // With null as the parent, the root layout_width and layout_height of effect_item are not
        // turned into layout parameters at inflation, and RecyclerView gives the view its
        // LayoutManager's default parameters when it adds it.
        View photoView = layoutInflater.inflate(R.layout.effect_item, null);
        return new EffectViewHolder(photoView, centerCrop);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder creates only EffectViewHolder objects.
        EffectAdapter.EffectViewHolder effectViewHolder = (EffectViewHolder) viewHolder;
        effectViewHolder.bind(items.get(position));
        // A new listener replaces the previous one each time a recycled view is bound. It captures
        // the position passed to this bind; since no code in this class changes items after
        // construction, that position still names the same entry when the tap arrives.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the entry object itself; the listener is called without a null check.
                selectionListener.onItemClick(items.get(position));
            }
        });
        // Select the matching tab without letting the listener scroll the list
        scrollSuppressed = true;
        // Rows at positions 0 to 71 select tab 0, and rows from 72 on select tab 1. RecyclerView
        // can bind rows it lays out ahead of the visible ones, so the tab follows the most
        // recently bound row, not necessarily one on screen. getTabAt returns null when the index
        // has no tab, and the next line would then fail.
        TabLayout.Tab tab = (position > 71) ? tabLayout.getTabAt(1) : tabLayout.getTabAt(0);
        // TabLayout calls onTabSelected before select returns when the tab changes, and
        // onTabReselected when it is already selected. In the first case the listener sees the
        // flag and skips the scroll; in the second nothing scrolls anyway.
        tab.select();
        // Needed when the tab was already selected: onTabReselected does not clear the flag, and
        // without this reset the next user tap would be ignored by onTabSelected.
        scrollSuppressed = false;
    }

    /**
     * 243 after the constructor, and it stays that number because no code in this class adds or
     * removes entries later.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }
}
