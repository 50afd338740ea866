/*
 * Controls one playable character. Input handlers such as actionLeft, actionUp and actionEnter
 * read state flags inherited from Player, then choose a movement mode and an animation frame.
 * Callbacks for tile collisions (by tile id) and sprite collisions (by getIdInStatic) set those
 * flags, trigger damage, and pick up keys, digits and collectibles. Most flags are cleared in
 * actionStartColsionOnSprite and set again only by the collision callbacks, so swimming, ladders
 * or an active shield last only while the matching contact keeps being reported. A carried box is
 * kept in catchSprite, placed beside the body in colisionPlus and drawn in drawMore.
 */
package engine.sprite.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import engine.cache.LoadMapBitmap;
import engine.game.R;
import engine.game.logic.GameManager;
import engine.map.TiledMap;
import engine.sprite.Animation;
import engine.sprite.Sprite;
import engine.sprite.bonus.DrzwiSprite;
import engine.sprite.bonus.EventSprite;
import engine.sprite.bonus.NumberSprite;
import engine.sprite.bonus.WykalaczkaSprite;
import engine.sprite.enemy.OkoSprite;

import java.util.ArrayList;

/**
 * Most of the state used here comes from Player, including laderNow, slope, plywa, nurkowanie,
 * catcher, destX, destY and the key lists; this subclass only decides how that state changes.
 */
public class Rozum extends Player {

    private static final String TAG = "Serce";

    /**
     * Holds the box picked up in actionEnter. It is cleared to null when a hazard or water tile
     * forces a drop, but the drop in actionEnter leaves the reference in place.
     */
    private Sprite catchSprite = null;
    /**
     * Vertical offset of the carried box below the player's top; colisionPlus overwrites it on
     * every pass while carrying.
     */
    private float catchY = 10;

    /**
     * These are filled in the constructor with runs of frame indices. getNextId steps through a
     * run while a key is held, and getFrame(0) gives a still pose.
     */
    Animation left;
    Animation right;
    Animation standAnim;
    Animation upBoxLeftAnim;
    Animation upBoxRightAnim;
    Animation laderAnim;
    Animation plywaRightAnim;
    Animation plywaLeftAnim;
    Animation nurkujeRightAnim;
    Animation nurkujeLeftAnim;
    Animation slopeMoveRightAnim;
    Animation slopeMoveLeftAnim;
    Animation pushLeftAnim;
    Animation pushRightAnim;

    /**
     * Zero-based digit value of the most recently collected number sprite, used to pick its mini
     * icon.
     */
    private int countNumber;

    /**
     * Horizontal offset of the 10 px collision box inside the sprite. colisionPlus restores
     * colisionDestX to it on every pass.
     */
    private int rozumCDX;

    /**
     * Extra upward push added to JUMPW when diving: tile 22 sets it to 0 or 10, and tile 23 sets
     * it to 0.
     */
    private int plus;

    public Rozum(Context context, int id, float x, float y, int iv, int is,
            TiledMap tm) {
        super(context, id, x, y, iv, is, tm);

        // Every speed is scaled by the global speedFactor and truncated by the int cast. Example:
        // with a factor of 1.5, MOVE_SPEED is 15, JUMP is 70 (from 70.5) and JUMPBOX is 51.
        MOVE_SPEED = (int) (10 * GameManager.speedFactor);
        WALK_SPEED = (int) (5 * GameManager.speedFactor);
        JUMP = (int) (47 * GameManager.speedFactor);
        JUMPW = (int) (28 * GameManager.speedFactor);
        JUMPBOX = (int) (34 * GameManager.speedFactor);
        LADER_SPEED = (int) (5 * GameManager.speedFactor);

        // Frame indices 0 to 173 are split in order into runs. Walk, carry, push, shield, dive and
        // swim cycles each take 12 frames; the ladder and each jump direction take 10.
        ArrayList<Integer> templeft = new ArrayList<Integer>();
        templeft.add(0);
        templeft.add(1);
        templeft.add(2);
        templeft.add(3);
        templeft.add(4);
        templeft.add(5);
        templeft.add(6);
        templeft.add(7);
        templeft.add(8);
        templeft.add(9);
        templeft.add(10);
        templeft.add(11);
        // The two walk cycles are built with 40 as the second Animation argument, while every
        // other cycle uses 80.
        left = new Animation(templeft, 40);

        ArrayList<Integer> tempright = new ArrayList<Integer>();
        tempright.add(12);
        tempright.add(13);
        tempright.add(14);
        tempright.add(15);
        tempright.add(16);
        tempright.add(17);
        tempright.add(18);
        tempright.add(19);
        tempright.add(20);
        tempright.add(21);
        tempright.add(22);
        tempright.add(23);
        right = new Animation(tempright, 40);

        ArrayList<Integer> templader = new ArrayList<Integer>();
        templader.add(24);
        templader.add(25);
        templader.add(26);
        templader.add(27);
        templader.add(28);
        templader.add(29);
        templader.add(30);
        templader.add(31);
        templader.add(32);
        templader.add(33);
        laderAnim = new Animation(templader, 80);

        ArrayList<Integer> tempnoszenieL = new ArrayList<Integer>();
        tempnoszenieL.add(34);
        tempnoszenieL.add(35);
        tempnoszenieL.add(36);
        tempnoszenieL.add(37);
        tempnoszenieL.add(38);
        tempnoszenieL.add(39);
        tempnoszenieL.add(40);
        tempnoszenieL.add(41);
        tempnoszenieL.add(42);
        tempnoszenieL.add(43);
        tempnoszenieL.add(44);
        tempnoszenieL.add(45);
        upBoxLeftAnim = new Animation(tempnoszenieL, 80);

        ArrayList<Integer> tempnoszenieR = new ArrayList<Integer>();
        tempnoszenieR.add(46);
        tempnoszenieR.add(47);
        tempnoszenieR.add(48);
        tempnoszenieR.add(49);
        tempnoszenieR.add(50);
        tempnoszenieR.add(51);
        tempnoszenieR.add(52);
        tempnoszenieR.add(53);
        tempnoszenieR.add(54);
        tempnoszenieR.add(55);
        tempnoszenieR.add(56);
        tempnoszenieR.add(57);
        upBoxRightAnim = new Animation(tempnoszenieR, 80);

        ArrayList<Integer> tempPushL = new ArrayList<Integer>();
        tempPushL.add(58);
        tempPushL.add(59);
        tempPushL.add(60);
        tempPushL.add(61);
        tempPushL.add(62);
        tempPushL.add(63);
        tempPushL.add(64);
        tempPushL.add(65);
        tempPushL.add(66);
        tempPushL.add(67);
        tempPushL.add(68);
        tempPushL.add(69);
        pushLeftAnim = new Animation(tempPushL, 80);

        ArrayList<Integer> tempPushR = new ArrayList<Integer>();
        tempPushR.add(70);
        tempPushR.add(71);
        tempPushR.add(72);
        tempPushR.add(73);
        tempPushR.add(74);
        tempPushR.add(75);
        tempPushR.add(76);
        tempPushR.add(77);
        tempPushR.add(78);
        tempPushR.add(79);
        tempPushR.add(80);
        tempPushR.add(81);
        pushRightAnim = new Animation(tempPushR, 80);

        ArrayList<Integer> tempShiledRmove = new ArrayList<Integer>();
        tempShiledRmove.add(82);
        tempShiledRmove.add(83);
        tempShiledRmove.add(84);
        tempShiledRmove.add(85);
        tempShiledRmove.add(86);
        tempShiledRmove.add(87);
        tempShiledRmove.add(88);
        tempShiledRmove.add(89);
        tempShiledRmove.add(90);
        tempShiledRmove.add(91);
        tempShiledRmove.add(92);
        tempShiledRmove.add(93);
        // The run 82..93 is assigned to the left shield cycle and the run 94..105 to the right
        // one, whatever the list names suggest.
        slopeMoveLeftAnim = new Animation(tempShiledRmove, 80);

        ArrayList<Integer> tempShieldLMove = new ArrayList<Integer>();
        tempShieldLMove.add(94);
        tempShieldLMove.add(95);
        tempShieldLMove.add(96);
        tempShieldLMove.add(97);
        tempShieldLMove.add(98);
        tempShieldLMove.add(99);
        tempShieldLMove.add(100);
        tempShieldLMove.add(101);
        tempShieldLMove.add(102);
        tempShieldLMove.add(103);
        tempShieldLMove.add(104);
        tempShieldLMove.add(105);
        slopeMoveRightAnim = new Animation(tempShieldLMove, 80);

        ArrayList<Integer> tempNurkowanieL = new ArrayList<Integer>();
        tempNurkowanieL.add(106);
        tempNurkowanieL.add(107);
        tempNurkowanieL.add(108);
        tempNurkowanieL.add(109);
        tempNurkowanieL.add(110);
        tempNurkowanieL.add(111);
        tempNurkowanieL.add(112);
        tempNurkowanieL.add(113);
        tempNurkowanieL.add(114);
        tempNurkowanieL.add(115);
        tempNurkowanieL.add(116);
        tempNurkowanieL.add(117);
        nurkujeLeftAnim = new Animation(tempNurkowanieL, 80);

        ArrayList<Integer> tempNurkowanieR = new ArrayList<Integer>();
        tempNurkowanieR.add(118);
        tempNurkowanieR.add(119);
        tempNurkowanieR.add(120);
        tempNurkowanieR.add(121);
        tempNurkowanieR.add(122);
        tempNurkowanieR.add(123);
        tempNurkowanieR.add(124);
        tempNurkowanieR.add(125);
        tempNurkowanieR.add(126);
        tempNurkowanieR.add(127);
        tempNurkowanieR.add(128);
        tempNurkowanieR.add(129);
        nurkujeRightAnim = new Animation(tempNurkowanieR, 80);

        ArrayList<Integer> tempPlywanieL = new ArrayList<Integer>();
        tempPlywanieL.add(130);
        tempPlywanieL.add(131);
        tempPlywanieL.add(132);
        tempPlywanieL.add(133);
        tempPlywanieL.add(134);
        tempPlywanieL.add(135);
        tempPlywanieL.add(136);
        tempPlywanieL.add(137);
        tempPlywanieL.add(138);
        tempPlywanieL.add(139);
        tempPlywanieL.add(140);
        tempPlywanieL.add(141);
        plywaLeftAnim = new Animation(tempPlywanieL, 80);

        ArrayList<Integer> tempPlywanieR = new ArrayList<Integer>();
        tempPlywanieR.add(142);
        tempPlywanieR.add(143);
        tempPlywanieR.add(144);
        tempPlywanieR.add(145);
        tempPlywanieR.add(146);
        tempPlywanieR.add(147);
        tempPlywanieR.add(148);
        tempPlywanieR.add(149);
        tempPlywanieR.add(150);
        tempPlywanieR.add(151);
        tempPlywanieR.add(152);
        tempPlywanieR.add(153);
        plywaRightAnim = new Animation(tempPlywanieR, 80);

        ArrayList<Integer> tempSkokL = new ArrayList<Integer>();
        tempSkokL.add(154);
        tempSkokL.add(155);
        tempSkokL.add(156);
        tempSkokL.add(157);
        tempSkokL.add(158);
        tempSkokL.add(159);
        tempSkokL.add(160);
        tempSkokL.add(161);
        tempSkokL.add(162);
        tempSkokL.add(163);
        skokLeftAnim = new Animation(tempSkokL, 80);

        ArrayList<Integer> tempSkokR = new ArrayList<Integer>();
        tempSkokR.add(164);
        tempSkokR.add(165);
        tempSkokR.add(166);
        tempSkokR.add(167);
        tempSkokR.add(168);
        tempSkokR.add(169);
        tempSkokR.add(170);
        tempSkokR.add(171);
        tempSkokR.add(172);
        tempSkokR.add(173);
        skokRightAnim = new Animation(tempSkokR, 80);

        setWH(0);
        move_speed = MOVE_SPEED;
        // This centres the 10 px box. Example: width 60 gives 30 - 5 = 25, so the box spans x
        // 25..35 around the centre at 30.
        rozumCDX = (int) ((width / 2f) - 5f);
        colisionDestX = rozumCDX;
        colisionDestY = 0f;
        // The collision box is one fifth shorter than the sprite. Example: height 100 gives f = 20
        // and a box height of 80.
        int f = (int) (height / 5f);
        setColisionWH(10f, height - f);

    }

    @Override
    protected void actionLeft(int elapsedTime) {
        // The facing flags are set even on a ladder, so the idle and jump frames chosen later face
        // the last horizontal key pressed.
        standLeft = true;
        standRight = false;
        if (!laderNow) {
            // Modes are checked in a fixed priority: shield, water surface, diving, pushing,
            // carrying, jumping, then plain walking. The first matching flag wins.
            if (slope) {
                idAnim = slopeMoveLeftAnim.getNextId(elapsedTime, false);
            } else if (plywa || plywag) {
                idAnim = plywaLeftAnim.getNextId(elapsedTime, false);
                // The same collision box as on land, one fifth shorter than the sprite.
                setColisionWH(10f, height - (int) (height / 5f));
            } else if (nurkowanie) {
                idAnim = nurkujeLeftAnim.getNextId(elapsedTime, false);
            } else if (pushBox) {
                idAnim = pushLeftAnim.getNextId(elapsedTime, false);
            } else if (catcher) {
                idAnim = upBoxLeftAnim.getNextId(elapsedTime, false);
            } else if (skillJump) {
                idAnim = skokLeftAnim.getNextId(elapsedTime, false);
            } else {
                // Only plain walking restores MOVE_SPEED. The other modes keep whatever speed the
                // shield or water handlers set, usually WALK_SPEED.
                move_speed = MOVE_SPEED;
                idAnim = left.getNextId(elapsedTime, false);
            }
        }
    }

    @Override
    protected void actionRight(int elapsedTime) {
        standLeft = false;
        standRight = true;
        if (!laderNow) {
            if (slope) {
                idAnim = slopeMoveRightAnim.getNextId(elapsedTime, false);
            } else if (plywa || plywag) {
                idAnim = plywaRightAnim.getNextId(elapsedTime, false);
            } else if (nurkowanie) {
                idAnim = nurkujeRightAnim.getNextId(elapsedTime, false);
            } else if (pushBox) {
                idAnim = pushRightAnim.getNextId(elapsedTime, false);
            } else if (catcher) {
                idAnim = upBoxRightAnim.getNextId(elapsedTime, false);
            } else if (skillJump) {
                idAnim = skokRightAnim.getNextId(elapsedTime, false);
            } else {
                move_speed = MOVE_SPEED;
                idAnim = right.getNextId(elapsedTime, false);
            }
        }
    }

    @Override
    protected void actionUp(int elapsedTime) {
        // Climbing needs a ladder contact (skillLader) from this pass's collisions and no active
        // shield; each frame it moves up by LADER_SPEED scaled by the frame time.
        if (skillLader && !slope) { // climbing the ladder
            laderNow = true;
            move_speed = LADER_SPEED;
            Log.d(TAG, "actionUp");
            // Divided as float, so short frames climb too. Example: LADER_SPEED 5 and elapsedTime 30
            // give 150 / 100 = 1.5 px.
            destY -= move_speed * elapsedTime / 100f;
            idAnim = laderAnim.getNextId(elapsedTime, false);
        } else if (!plywa && !plywag && !nurkowanie) {
            if (slope) {
                clickedUp = true;
            } else if (colisionOnFloor) {
                tiledMap.sfx.playSkok(R.raw.skok);
                // Jump power is loaded only at the start of a jump, so holding up while skillJump
                // is set does not refill it. jumpMn is reset to 1 on every pass, so only a
                // collision in that pass can scale it.
                if (!skillJump) {
                    jump = JUMP * jumpMn;
                }
                skillJump = true;
            } else {
                // In the air, up changes only the animation: the carry pose if a box is held,
                // otherwise the jump cycle for the current facing.
                if (!colisionOnFloor) {
                    if (standLeft) {
                        if (catcher) {
                            idAnim = upBoxLeftAnim.getNextId(elapsedTime, false);
                        } else {
                            idAnim = skokLeftAnim.getNextId(elapsedTime, false);
                        }
                    } else {
                        if (catcher) {
                            idAnim = upBoxRightAnim.getNextId(elapsedTime, false);
                        } else {
                            idAnim = skokRightAnim.getNextId(elapsedTime, false);
                        }
                    }
                }
            }
        } else {
            // While diving, every press of up gives a fresh upward push, unlike the land jump.
            if (nurkowanie) { // diving
                skillJump = true;
                // Example: speedFactor 1 gives JUMPW 28; with plus 10 from a deep water contact,
                // jump is 38.
                jump = JUMPW + plus;
                if (standLeft) {
                    idAnim = nurkujeLeftAnim.getNextId(elapsedTime, false);
                } else {
                    idAnim = nurkujeRightAnim.getNextId(elapsedTime, false);
                }
            } else if (standLeft) // swimming
            {
                idAnim = plywaLeftAnim.getNextId(elapsedTime, false);
            } else {
                idAnim = plywaRightAnim.getNextId(elapsedTime, false);
            }
        }
    }

    @Override
    protected void actionDown(int elapsedTime) {
        // Descending works with either ladder flag but not with the shield or while carrying.
        // laderNowDown makes actionColisionDownFloor skip the landing on tile 10, so the player
        // can climb down through it.
        if ((skillLaderDown || skillLader) && !slope && !catcher) {
            move_speed = LADER_SPEED; // lader down
            laderNow = true;
            laderNowDown = true;
            destY += move_speed * elapsedTime / 100f;
            idAnim = laderAnim.getNextId(elapsedTime, false);
            clickedUp = true;
        } else if (plywa || plywag) { // swimming
            if (standLeft) {
                idAnim = plywaLeftAnim.getNextId(elapsedTime, false);
            } else {
                idAnim = plywaRightAnim.getNextId(elapsedTime, false);
            }
        } else if (nurkowanie) { // diving
            if (standLeft) {
                idAnim = nurkujeLeftAnim.getNextId(elapsedTime, false);
            } else {
                idAnim = nurkujeRightAnim.getNextId(elapsedTime, false);
            }
        } else if (slope) {
            // With the shield up, down shows a still shield pose instead of crouching or moving.
            if (standLeft) {
                idAnim = slopeMoveLeftAnim.getFrame(0);
            } else {
                idAnim = slopeMoveRightAnim.getFrame(0);
            }
        } else if (catcher) {
            if (standLeft) {
                idAnim = upBoxLeftAnim.getFrame(0);
            } else {
                idAnim = upBoxRightAnim.getFrame(0);
            }
        } else if (!colisionOnFloor) {
            if (standLeft) {
                move_speed = MOVE_SPEED;
                idAnim = skokLeftAnim.getNextId(elapsedTime, false);
            } else {
                move_speed = MOVE_SPEED;
                idAnim = skokRightAnim.getNextId(elapsedTime, false);
            }
        }
    }

    @Override
    protected void actionNone(int elapsedTime) {
        // Idle poses apply only off the ladder, so a paused climb keeps its last ladder frame.
        if (!laderNow) {
            if (standLeft) {
                if (slope) {
                    idAnim = slopeMoveLeftAnim.getFrame(0);
                } else if (plywa || plywag) { // swimming idle
                    idAnim = plywaLeftAnim.getNextId(elapsedTime, false);
                } else if (nurkowanie) { // diving idle
                    idAnim = nurkujeLeftAnim.getNextId(elapsedTime, false);
                } else if (catcher) {
                    idAnim = upBoxLeftAnim.getFrame(0);
                } else if (!skillLader) {
                    if (!colisionOnFloor) {
                        if (skillLader || skillLaderDown) {
                            idAnim = laderAnim.getFrame(0);
                        } else {

                            idAnim = skokLeftAnim.getNextId(elapsedTime, false);

                        }
                    } else {
                        // Index 0 is the first frame of the left walk run and serves as the left
                        // standing pose.
                        idAnim = 0;
                    }
                }
            } else if (standRight) {
                if (slope) {
                    idAnim = slopeMoveRightAnim.getFrame(0);
                } else if (plywa || plywag) { // swimming idle
                    idAnim = plywaRightAnim.getNextId(elapsedTime, false);
                } else if (nurkowanie) { // diving idle
                    idAnim = nurkujeRightAnim.getNextId(elapsedTime, false);
                } else if (!skillLader) {
                    if (catcher) {

                        idAnim = upBoxRightAnim.getFrame(0);
                    } else if (!colisionOnFloor) {
                        if (skillLader || skillLaderDown) {
                            idAnim = laderAnim.getFrame(0);
                        } else {
                            idAnim = skokRightAnim.getNextId(elapsedTime, false);
                        }
                    } else {
                        // Index 13 is the second frame of the right walk run (12..23) and serves
                        // as the right standing pose.
                        idAnim = 13;
                    }
                }
            }
        }
    }

    @Override
    protected void actionEnter(int elapsedTime) {
        // press is cleared in actionStartColsionOnSprite, so it is non-null only if a collision in
        // the current pass assigned it.
        if (press != null) {
            // Sprites with static ids 194 and 195 are handled as OkoSprite. Every other press
            // target is cast to EventSprite.
            if (press.getIdInStatic() == 194 || press.getIdInStatic() == 195) {
                ((OkoSprite) press).press();
            } else if (((EventSprite) press).button) {
                // Button-type events fire only once, while the pressed flag is false. Other events
                // fire and play idSfx on every enter.
                if (!((EventSprite) press).pressed) {
                    ((EventSprite) press).press();
                    if (idSfx != null) {
                        tiledMap.sfx.playEffect(idSfx);
                    }
                }
            } else {
                ((EventSprite) press).press();
                if (idSfx != null) {
                    tiledMap.sfx.playEffect(idSfx);
                }
            }

        }

        if (drzwi != null) {
            // Keys are tried in list order, and the first one the door accepts is used up.
            for (int i = 0; i < arrayKeyStatic.size(); i++) {
                if (((DrzwiSprite) drzwi).press(arrayKeyStatic.get(i))) {
                    // arrayKeyStatic, arrayKey and arrayKeyMini are parallel lists, so the same
                    // index must be removed from all three to keep them aligned.
                    arrayKeyStatic.remove(i);
                    arrayKey.remove(i);
                    arrayKeyMini.remove(i);
                    if (idSfx != null) {
                        tiledMap.sfx.playEffect(idSfx);
                    }
                    // Returning here also skips the box toggle and the touchAction reset below, so
                    // opening a door never picks up or drops a box in the same press.
                    return;
                }
            }
        }

        // Dropping the box gives it skillJump and JUMPBOX power, so it is tossed upward instead of
        // simply released.
        if (catcher) {
            catcher = false;
            ((BoxSprite) catchSprite).setCatch(false);
            ((BoxSprite) catchSprite).setSkillJump(true);
            ((BoxSprite) catchSprite).setJumpPower(JUMPBOX);
        } else if (box != null && !slope && !laderNow) {
            ((BoxSprite) box).setCatch(true);
            catcher = true;
            catchSprite = box;
            // This is a first placement only; colisionPlus repositions the box on every pass while
            // catcher is set.
            if (standLeft) {
                catchSprite.setObX(getObX() - 20f);
            } else {
                if (standRight) {
                    catchSprite.setObX(getObX() + width - 30f);
                }
            }
        }
        TiledMap.touchAction = 0;
    }

    @Override
    protected void actionFire(int elapsedTime) {
        // The shield can be toggled only on the floor or a platform, off the ladder and without a
        // box. slopeStart records the choice, and floor contacts turn it into slope.
        if ((colisionOnFloor || colisionOnPlatform) && !laderNow && !catcher) {
            // Speed drops to WALK_SPEED on both raising and lowering. Plain walking in actionLeft
            // or actionRight later restores MOVE_SPEED.
            move_speed = WALK_SPEED;
            slopeStart = !slopeStart;
            tiledMap.sfx.playEffect(R.raw.wyciagniecie_tarczy);

            // This picks a still frame matching the new shield state and facing, so the pose
            // changes at once without movement.
            if (slopeStart) {
                if (standRight) {
                    idAnim = slopeMoveRightAnim.getFrame(0);
                } else {
                    idAnim = slopeMoveLeftAnim.getFrame(0);
                }
            } else {
                if (standRight) {
                    idAnim = right.getFrame(0);
                } else {
                    idAnim = left.getFrame(0);
                }
            }
        }
        TiledMap.touchAction = 0;
    }

    @Override
    protected void mesageNone(int elapsedTime) {

    }

    @Override
    protected void colisionPlus(int elapsedTime) {

        // This resets the collision offset every pass, keeping the box centred inside the sprite.
        colisionDestX = rozumCDX;

        if (catcher) {
            // The box hangs one third of the collision height below the player's top. Example:
            // colisionH 80 gives catchY about 26.7.
            catchY = colisionH / 3f;
            catchSprite.setObY(getObY() + catchY);
            if (standLeft) {
                ((BoxSprite) catchSprite).setStandLeft(true);
                ((BoxSprite) catchSprite).setStandRight(false);
                // Facing left, the box sits just left of the collision box. Example: obX 100,
                // colisionDestX 25 and box getHeight 30 give an x of 95.
                catchSprite.setObX(getObX()
                        + colisionDestX
                        - catchSprite.getHeight());
            } else {
                if (standRight) {
                    ((BoxSprite) catchSprite).setStandLeft(false);
                    ((BoxSprite) catchSprite).setStandRight(true);
                    // Facing right, the box starts at the collision box's left edge. Example: obX
                    // 100 and colisionDestX 25 give 125.
                    catchSprite.setObX(getObX() + colisionDestX
                    );
                }
            }
            // The enter button is shown only while this is the active player (actualIdInVector ==
            // idINVector).
            if (TiledMap.actualIdInVector == idINVector) {
                GameManager.pad.enterShow = true;
            }
        }
    }

    @Override
    protected void startColision(int elapsedTime) {

    }

    @Override
    protected void actionColisonLeft(int id, int elapsedTime, int x, int y) {
        switch (id) {

            // Tile id 3 takes 100 life on contact from any side.
            case 3:
                changeLife(-100);
                break;
            // Tile id 4 blocks the side it is on: here only leftward movement (negative destX) is
            // zeroed, so moving away still works.
            case 4:
                if (destX < 0) {
                    destX = 0;
                }
                break;
            // These tile ids trigger collsionOnText, but only when TiledMap.actualIdPlayer is 2.
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 184:
            case 185:
            case 186:
                if (TiledMap.actualIdPlayer == 2) {
                    collsionOnText(id, x, y);
                }
                break;
        }

    }

    @Override
    protected void actionColisonRight(int id, int elapsedTime, int x, int y) {
        switch (id) {

            case 3:
                changeLife(-100);
                break;
            // Mirror of the left case: only rightward (positive destX) movement is zeroed.
            case 4:
                if (destX > 0) {
                    destX = 0;
                }
                break;
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 184:
            case 185:
            case 186:
                if (TiledMap.actualIdPlayer == 2) {
                    collsionOnText(id, x, y);
                }
                break;
        }
    }

    @Override
    protected void actionColisionUp(int id, int elapsedTime, int x, int y) {

        switch (id) {

            case 3:
                changeLife(-100);
                break;
            // Hitting tile 4 from below ends the jump. obYJ is set to the tile's obY plus one
            // pxHoneBrick.
            case 4:
                colisionOnCeiling = true;
                skillJump = false;
                obYJ = TiledMap.maskVector.get(y).get(x).getObY()
                        + TiledMap.pxHoneBrick;
                jump = 0;
                break;
            // Tile 6 enables the ladder unless a box is carried. A jump in progress is cancelled
            // only when OnFloor is set.
            case 6:
                if (!catcher) {
                    if (OnFloor) {
                        skillJump = false;
                        dystansJump = 0;
                        jump = 0;
                    }
                    skillLader = true;
                }
                break;
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 184:
            case 185:
            case 186:
                if (TiledMap.actualIdPlayer == 2) {
                    collsionOnText(id, x, y);
                }
                break;
        }
    }

    @Override
    protected void actionColisionDown(int id, int elapsedTime, int x, int y) {

        switch (id) {

            // Besides the damage, a hazard below drops the shield intent and releases any carried
            // box.
            case 3:
                changeLife(-100);
                slopeStart = false;
                catcher = false;
                if (catchSprite != null) {
                    ((BoxSprite) catchSprite).setCatch(false);
                    catchSprite = null;
                }
                break;
            case 6:
                if (!catcher) {
                    if (OnFloor) {
                        skillJump = false;
                        dystansJump = 0;
                        jump = 0;
                        no_xup = true;
                    }
                    skillLader = true;
                    // obYJ is set so the collision box's bottom rests on the tile's collision top.
                    obYJ = TiledMap.maskVector.get(y).get(x).getMapColisionY()
                            - getColisionHeight();
                }

                break;
            // With the shield intent on, tile 10 turns on the active shield. When not jumping it
            // also enables both ladder flags, so the player can climb up or down from here.
            case 10:
                if (slopeStart) {
                    move_speed = WALK_SPEED;
                    slope = true;
                }
                if (!skillJump) {
                    skillLaderDown = true;
                    skillLader = true;
                }
                break;
            // Entering water forces the box to drop and sets the surface swimming flag at
            // WALK_SPEED.
            case 22:
                catcher = false;
                if (catchSprite != null) {
                    ((BoxSprite) catchSprite).setCatch(false);
                    catchSprite = null;
                }
                plywa = true;
                clickedUp = true;
                move_speed = WALK_SPEED;
                // Swimming stays at the surface if the water's top plus 20 lies below the player's
                // feet; otherwise the player dives with plus 10. Example: water top 400 gives 420,
                // and feet at 380 give surface swimming, while feet at 430 give diving.
                if ((TiledMap.maskVector.get(y).get(x).getMapColisionY() + 20f) > (getMapColisionY() + getColisionHeight())) {
                    plus = 0;
                } else {
                    plus = 10;
                    nurkowanie = true;
                }
                // The shield cannot stay up in water, so the active shield, its intent and
                // clickedUp are all cleared.
                if (slope) {
                    slope = false;
                    clickedUp = false;
                    slopeStart = false;

                    Log.d(TAG, "actionNone up");
                }
                tiledMap.sfx.playPlywanie();
                break;
            // Tile 23 always means diving, with no extra push, and it drops any box. It clears the
            // shield intent but not the active shield.
            case 23:
                catcher = false;
                if (catchSprite != null) {
                    ((BoxSprite) catchSprite).setCatch(false);
                    catchSprite = null;
                }

                plus = 0;

                nurkowanie = true;
                slopeStart = false;
                move_speed = WALK_SPEED;
                tiledMap.sfx.playNurkowanie();
                break;
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 184:
            case 185:
            case 186:
                if (TiledMap.actualIdPlayer == 2) {
                    collsionOnText(id, x, y);
                }
                break;
        }
    }

    @Override
    protected void actionColisionDownFloor(int id, int elapsedTime, int x,
            int y) {
        switch (id) {

            case 3:
                changeLife(-100);
                break;
            // Landing stops vertical motion and snaps the collision box's bottom to the tile's
            // collision top. Example: tile top 400 and colisionHeight 80 give obY 320.
            case 4:
                destY = 0;
                jump = 0;

                setObY(TiledMap.maskVector.get(y).get(x).getMapColisionY()
                        - getColisionHeight());
                colisionOnFloor = true;
                // destYB is set to this fixed value unless a power jump was touched in this pass.
                if (!jumpPower) {
                    destYB = -112222;
                }
                laderNow = false;
                laderNowDown = false;
                // Active shield status is reapplied on every landing while the intent is set,
                // because slope is cleared at the start of each pass.
                if (slopeStart) {
                    move_speed = WALK_SPEED;
                    slope = true;
                }
                break;
            case 10:
                // Tile 10 works as a floor only when not climbing down. Landing on it leaves only
                // skillLaderDown, so from here down climbs and up does not.
                if (!laderNowDown) {
                    destY = 0;
                    jump = 0;
                    setObY(TiledMap.maskVector.get(y).get(x).getMapColisionY()
                            - getColisionHeight());
                    colisionOnFloor = true;
                    skillLader = false;
                    skillLaderDown = true;
                }
                break;
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 184:
            case 185:
            case 186:
                if (TiledMap.actualIdPlayer == 2) {
                    collsionOnText(id, x, y);
                }
                break;

        }
    }

    @Override
    protected void actionStartColsionOnSprite(int elapsedTime) {
        // Resets the per-pass flags so that only contacts found in this pass count. Every mode
        // flag the input handlers read is rebuilt from scratch.
        this.elapsedTime = elapsedTime;
        colisionOnPlatform = false;

        press = null;
        drzwi = null;
        klucz = null;
        idSfx = null;
        box = null;
        bigBoxSprite = null;
        pushBox = false;

        colisionOnRobot = false;
        nojump = false;
        amortyzation = false;
        jumpPower = false;
        skillLader = false;
        skillLaderDown = false;
        colisionOnFloor = false;
        colisionOnCeiling = false;
        plywa = false;
        plywag = false;
        nurkowanie = false;
        // The previous pass's shield state is kept in slopeOld before slope is cleared; the
        // toothpick check below relies on it.
        slopeOld = slope;
        slope = false;
        blockTouch = false;
        colisionBogBox = false;

        // showEndText survives only if the end-map contact was seen in the previous pass, that is,
        // while collisionEnd keeps being set.
        if (!collisionEnd) {
            showEndText = false;
        }
        collisionEnd = false;
        no_xup = false;
        // The jump multiplier is reset to 1 on every pass, so a collision in that pass is the only
        // thing that can scale the next land jump.
        jumpMn = 1f;
        if (GameManager.pad != null && TiledMap.actualIdInVector == idINVector) {
            GameManager.pad.enterShow = false;
        }
    }

    @Override
    protected void actionColisonOnSprite(Sprite tempSprite, int result) {
        // Sprites are dispatched by their static id. Several ids share one handler and differ only
        // in the sound or voice clips passed.
        switch (tempSprite.getIdInStatic()) {

            case 26:
                collisionOnAmortization(tempSprite, result);
                break;
            // The trampoline passes the normal JUMP strength together with its own sound.
            case 27:
                collisionOnPowerJump(tempSprite, result, JUMP, R.raw.trampolina);
                break;
            case 30:
            case 31:
            case 32:
            case 33:
                collsionOnDzwignia(tempSprite, R.raw.przelaczenie_dzwigni);
                break;
            // These levers also pass three voice clips, unlike ids 30 to 33, which pass a single
            // sound.
            case 34:
            case 35:
            case 36:
            case 37:
                collsionOnDzwignia(tempSprite, R.raw.obsluga_komputera, R.raw.mpk_rozum_1,
                        R.raw.mpk_rozum_2, R.raw.mpk_rozum_3);
                break;
            case 38:
                collsionOnDzwignia(tempSprite, R.raw.guzik_przelacznik);
                break;
            case 39:
                collsionOnDzwignia(tempSprite, R.raw.guzik_przelacznik);
                break;
            case 40:
                collsionOnDzwignia(tempSprite, R.raw.guzik_przelacznik);
                break;
            case 41:
                collsionOnDzwignia(tempSprite, R.raw.guzik_przelacznik);
                break;
            case 42:
                collsionOnDzwignia(tempSprite, R.raw.obsluga_komputera, R.raw.wr_rozum_1, R.raw.wr_rozum_2, R.raw.wr_rozum_3);
                break;
            case 46:
                collisionOnEndMap(tempSprite, result, null);
                break;
            case 47:
                collisionOnEndMap(tempSprite, result, R.raw.telefon_wybieranie_numeru);
                break;
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
                collisionOnEndMap(tempSprite, result, null);
                break;
            case 60:
                collisionOnBigBox(tempSprite, result);
                break;
            case 66:
                collisionOnBoxSmall(tempSprite, result);
                break;
            case 80:
                changeLife(-100);
                break;
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
                colisionOnCzajnik(tempSprite, result);
                break;
            case 105:
            case 106:
            case 107:
            case 108:
                colisionOnPlatform(tempSprite, result);
                break;
            case 109:
            case 110:
            case 111:
            case 112:
                collsionOnKludka(tempSprite, R.raw.otwieranie_kluczem, R.raw.o_rozum_1,
                        R.raw.o_rozum_2, R.raw.o_rozum_3);
                break;
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
                collisionOnKrata(tempSprite, result, R.raw.otwieranie_kluczem, R.raw.o_rozum_1,
                        R.raw.o_rozum_2, R.raw.o_rozum_3);
                break;
            // Each key colour passes its own mini icon from LoadMapBitmap, with the same pickup
            // sound.
            case 122:
                giveKey(tempSprite, tempSprite.getIdInStatic(),
                        R.raw.zebranie_elementu, LoadMapBitmap.idKeyMiniCzerwony);
                break;
            case 123:
                giveKey(tempSprite, tempSprite.getIdInStatic(),
                        R.raw.zebranie_elementu, LoadMapBitmap.idKeyMiniZielony);
                break;
            case 124:
                giveKey(tempSprite, tempSprite.getIdInStatic(),
                        R.raw.zebranie_elementu, LoadMapBitmap.idKeyMiniNiebieski);
                break;
            case 125:
                giveKey(tempSprite, tempSprite.getIdInStatic(),
                        R.raw.zebranie_elementu, LoadMapBitmap.idKeyMiniZolty);
                break;
            // Ids 194 and 195 pass no effect sound, only voice clips. actionEnter treats press
            // sprites with these ids as OkoSprite.
            case 194:
            case 195:
                collsionOnDzwignia(tempSprite, null, R.raw.so_rozum_1,
                        R.raw.so_rozum_2, R.raw.so_rozum_3);
                break;
            case 196:
                colisionOnRobot(tempSprite, result, R.raw.rp_rozum_1,
                        R.raw.rp_rozum_2, R.raw.rp_rozum_3);
                break;
            case 10011:
                collisionOnJajo(tempSprite, result, R.raw.oj_rozum_1,
                        R.raw.oj_rozum_2, R.raw.oj_rozum_3);
                break;
            case 10012:
                collisionOnSluz(tempSprite, result, R.raw.wws_rozum_1,
                        R.raw.wws_rozum_2, R.raw.wws_rozum_3);
                break;
            case 10013: // killing toothpick
                if (result != 0) {

                    if (!((WykalaczkaSprite) tempSprite).getZgon()) {

                        // The toothpick dies only if the shield was up on the previous pass
                        // (slopeOld) and the player faces it: facing left it fails when result
                        // is 1, facing right when result is 2. In every other case the player
                        // dies. A toothpick already flagged by getZgon is ignored, and result 0
                        // never does anything.
                        if (standLeft && slopeOld && (result != 1)) {
                            Log.d("WYKALACZKA", "wykalaczka ginie");
                            ((WykalaczkaSprite) tempSprite).setZgon();
                        } else {
                            if (standRight && slopeOld && (result != 2)) {
                                Log.d("WYKALACZKA", "wykalaczka ginie");
                                ((WykalaczkaSprite) tempSprite).setZgon();
                            } else {
                                randomTextSound(R.raw.ssw_rozum_1,
                                        R.raw.ssw_rozum_2, R.raw.ssw_rozum_3);
                                Log.d("ROZUM", "rozum ginie");
                                changeLife(-100);
                            }
                        }
                    }
                }
                break;
            // Sprite id 10014 always takes 100 life, regardless of result or shield.
            case 10014:
                randomTextSound(R.raw.ssw_rozum_1, R.raw.ssw_rozum_2, R.raw.ssw_rozum_3);
                changeLife(-100);
                break;
        }

        // digits 133..141, collectibles 142..169
        if (tempSprite.getIdInStatic() >= 133
                && tempSprite.getIdInStatic() <= 141) {
            // The digit value is the offset from 133 and selects the matching mini icon. Example:
            // id 136 gives 3, so the icon is idZeroMini + 3.
            countNumber = tempSprite.getIdInStatic() - 133;
            // Only digits still on the map count, so touching one already taken does nothing.
            if (((NumberSprite) tempSprite).getInMap()) {
                ((NumberSprite) tempSprite).wes();
                tabNumber[((NumberSprite) tempSprite).idInNumberTab] = true;
                tiledMap.sfx.playZbieranie();
                setStaff(tempSprite.getIdInStatic(),
                        LoadMapBitmap.idZeroMini + countNumber);
            }
        } else if (tempSprite.getIdInStatic() >= 142
                && tempSprite.getIdInStatic() <= 169
                && tempSprite.getInMap()) {

            ((ZbieraneSprite) tempSprite).wes();
            // staff and staffid are appended together, keeping the static id and the instance id
            // at the same index.
            staff.add(tempSprite.getIdInStatic());
            staffid.add(tempSprite.getId());
            tiledMap.sfx.playZbieranie();
        }
    }

    @Override
    protected void gravitationalDeath() {
        // A fall taller than 7.5 bricks is fatal unless landing is cushioned or the player is in
        // water, on a power jump or on a platform. Example: a pxHoneBrick of 64 gives a limit of
        // 480 px.
        if (sumaSpadania > (7.5 * TiledMap.pxHoneBrick)) {
            if (!amortyzation) {
                if (!nurkowanie) {
                    if (!jumpPower) {
                        if (!plywa) {
                            if (!plywag) {
                                if (!colisionOnPlatform) {
                                    changeLife(-100);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void drawMore(Canvas canvas, Paint paintPlayer) {
        // The carried box is drawn here with the player's paint, using the first bitmap of its
        // sprite id at the position colisionPlus assigned.
        if (catcher) {
            if (catchSprite != null) {
                canvas.drawBitmap(
                        LoadMapBitmap.getBitmapsSprite()
                        .get(((BoxSprite) catchSprite).getId()).get(0),
                        ((BoxSprite) catchSprite).getX(),
                        ((BoxSprite) catchSprite).getY(),
                        paintPlayer);
            }
        }
    }

}
