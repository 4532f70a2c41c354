/*
 * Shows a scrollable help screen. init picks a language-specific animation resource and help text,
 * builds a close button from the first collision area of frame 0, and sets a vertical DCScroll
 * range whose length depends on the language. Each draw paints that frame, then draws the joined
 * text clipped to the second area and shifted up by the current scroll value. Pointer events go
 * first to the base dialog and then to DCScroll, which supplies that offset. init must run before
 * draw or any pointer call, because those use the bgFrame, areas, text and scroll setup it
 * creates.
 */
package com.brivavan.game.shoot.ui.dialog;

import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.game.shoot.Constants;
import com.brivavan.game.shoot.ShootGame;
import com.brivavan.game.shoot.ui.UIConsts;
import com.brivavan.game.shoot.ui.comp.AbsUI;
import com.brivavan.game.shoot.ui.comp.Button;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.ui.DCScroll;
import com.brivavan.ui.pub.E;

/**
 * The close button reports its clicks to this dialog through onEvent, which is why the class
 * implements EventListener.
 */
public class DlgHelp extends BaseDialog implements AbsUI.EventListener {

    /**
     * This is frame 0 of playerr. It is painted as the background, and its reformed collision
     * areas provide every position the dialog uses.
     */
    private Frame bgFrame;
    private Button btnClose;
    private Playerr playerr;
    /**
     * The code uses three entries: index 0 is the close button's region, index 1 is the text
     * viewport used for clipping and wrapping, and index 2 is the point whose centre places the
     * background frame.
     */
    private CollisionArea[] areas;
    /**
     * This builder is used only inside init to join the help lines. The result is kept in text, so
     * no string building happens per frame.
     */
    private StringBuffer textBuilder;
    private String text;

    @Override
    public void init() {
        super.init();
        // The three language checks are tried in order and the first true one wins. At least one
        // must hold, because playerr is dereferenced right after this chain.
        if (UIConsts.isTextCN()) {
            playerr = new Playerr(Constants.ResKeys.UI_HELPABOUT_CN, true, true);
        } else if (UIConsts.isTextEn()) {
            playerr = new Playerr(Constants.ResKeys.UI_HELPABOUT, true, true);
        } else if (UIConsts.isTextFt()) {
            playerr = new Playerr(Constants.ResKeys.UI_HELPABOUT_FT, true, true);
        }
        // Only frame 0 is read, both for painting and for layout.
        bgFrame = playerr.getFrame(0);
        areas = bgFrame.getReformedCollisionAreas();

        // areas[0] gives the button its region. The two integer arguments go to Button unchanged,
        // and playerr is shared with the background.
        btnClose = new Button(playerr, areas[0], 1, 2);
        btnClose.setEventListener(this);

        // Each branch below appends sixteen lines, each ending in a newline, so the text carries
        // explicit line breaks as well as wrapping by viewport width. If no language check holds,
        // text stays empty.
        textBuilder = new StringBuffer();
        if (UIConsts.isTextCN()) {
            // Only the first line of each language starts with the #-prefixed token, so it sits at
            // the very start of the string passed to drawStringMultiWithColor.
            textBuilder.append("#cad2a7\u2606 \u60f3\u4ee5\u5f31\u80dc\u5f3a\uff1f\u60f3\u7528\u667a\u5546\u78be\u538b\u4f60\u7684\u5bf9\u624b\uff1f\u90a3\u5c31\u9009\u62e9\u4e00\u4e2a\u6709\u5229\u7684\u4f4d\u7f6e\uff0c\u5c06\u654c\u4eba\u51fb      \u843d\u4e0b\u53f0\u9636\uff0c\u6df9\u6ca1\u5728\u6f2b\u65e0\u8fb9\u9645\u7684\u6d41\u6c99\u548c\u6eda\u6eda\u5954\u817e\u7684\u6cb3\u6d41\u4e2d\u5427\uff01\n");
            textBuilder.append("\u2606 \u5b8c\u6210\u6bcf\u65e5\u4efb\u52a1\u4f1a\u83b7\u5f97\u4e30\u539a\u7684\u5956\u52b1\uff0c\u8bb0\u5f97\u6bcf\u5929\u90fd\u8981\u5b8c\u6210\u54e6\uff01\n");
            textBuilder.append("\u2606 \u591a\u6b21\u7684\u7b7e\u5230\u4f1a\u83b7\u5f97\u5927\u91cf\u94bb\u77f3\uff0c\u8bb0\u5f97\u6bcf\u5929\u4e00\u7b7e\uff01 \u767d\u7ed9\u7684\u8fd8\u4e0d\u8981\uff0c\u4f60\u50bb\u554a\n");
            textBuilder.append("\u2606 \u5f53\u60a8\u7684\u95ef\u5173\u8fc7\u7a0b\u4e2d\u9047\u5230\u56f0\u96be\uff0c\u53ef\u4ee5\u5c1d\u8bd5\u5347\u7ea7\u67aa\u68b0\uff0c\u8d2d\u4e70\u66f4\u5f3a\u529b\u7684\u6b66\u5668\u548c\u89d2\u8272      \u7b49\u624b\u6bb5\uff0c\u8ba9\u4f60\u4eec\u89c1\u8bc6\u4e0b\u4eba\u6c11\u5e01\u6218\u58eb\u7684\u529b\u91cf\uff01\n");
            textBuilder.append("\u2606 \u8bb0\u5f97\uff0c\u6bcf\u4e2a\u5730\u56fe\u4e2d\u90fd\u4f1a\u6709\u4e00\u4e9b\u5bf9\u60a8\u6709\u5229\u7684\u4f4d\u7f6e\uff0c\u6ce8\u610f\u7559\u5fc3\u89c2\u5bdf\u54e6\uff01\u5c11\u5e74\uff0c         \u7325\u7410\u624d\u662f\u738b\u9053\uff01\n");
            textBuilder.append("\u2606 \u66f4\u9ad8\u7684PVP\u6392\u540d\u4e5f\u4f1a\u4f7f\u60a8\u83b7\u5f97\u66f4\u591a\u7684\u5956\u52b1\uff0c\u9006\u88ad\u6ca1\u6709\u6377\u5f84\uff0c\u52aa\u529b\u594b\u6597\u5427\uff01\n");
            textBuilder.append("\u2606 \u5468\u6392\u884c\u699c\u5728\u6bcf\u5468\u65e5\u768422\u70b9\u8fdb\u884c\u7ed3\u7b97\uff0c\u6293\u7d27\u6700\u540e\u7684\u65f6\u95f4\uff0c\u5e72\u6389\u4f60\u4e0a\u9762\u7684\u5bb6\u4f19\uff01\n");
            textBuilder.append("\u2606 \u6708\u6392\u884c\u699c\u5728\u6bcf\u6708\u6700\u540e\u4e00\u5929\u768422\u70b9\u8fdb\u884c\u7ed3\u7b97,\u6293\u7d27\u6700\u540e\u7684\u65f6\u95f4,\u5e72\u6389\u4f60\u4e0a\u9762\u7684\u5bb6     \u4f19!\n");
            textBuilder.append("\u2606 \u6210\u5c31\u7684\u5956\u52b1\u4e5f\u662f\u60a8\u5b9e\u73b0\u53d1\u5bb6\u81f4\u5bcc\u68a6\u60f3\u7684\u6709\u6548\u624b\u6bb5\u54e6\uff01\n");
            textBuilder.append("\u2606 \u6563\u5f39\u67aa\u8ddd\u79bb\u8d8a\u8fd1\uff0c\u4f24\u5bb3\u8d8a\u9ad8\u3002\u60f3\u529e\u6cd5\u9760\u8fd1\u654c\u4eba\uff0c\u7136\u540e\u7ed9\u4ed6\u81f4\u547d\u4e00\u51fb\u3002\n");
            textBuilder.append("\u2606 \u72d9\u51fb\u67aa\u7684\u5b50\u5f39\u7a7f\u900f\u529b\u6781\u5f3a\uff0c\u53ef\u7a7f\u8fc7\u7bb1\u5b50\u6253\u5230\u540e\u9762\u7684\u654c\u4eba\uff0c\u4f46\u662f\u4f24\u5bb3\u4f1a\u51cf\u5c11\u5230     \u539f\u6765\u7684\u4e00\u534a\uff0c\u5f53\u654c\u4eba\u8d70\u5728\u4e00\u6761\u76f4\u7ebf\u4e0a\u7684\u65f6\u5019\uff0c\u5c31\u662f\u4f60\u8868\u6f14\u7684\u65f6\u523b\uff01\n");
            textBuilder.append("\u2606 \u72d9\u51fb\u67aa\u7684\u53e6\u4e00\u4e2a\u9006\u5929\u529f\u80fd\u5c31\u662f\u88c5\u5907\u540e\u89c6\u91ce\u4f1a\u589e\u5927\uff0c\u5728\u654c\u4eba\u8fd8\u4e3a\u53d1\u73b0\u4f60\u7684\u65f6\u5019     \u53d1\u51fa\u81f4\u547d\u4e00\u51fb\uff0c\u6740\u4eba\u4e8e\u65e0\u5f62\u4e4b\u4e2d\u3002\n");
            textBuilder.append("\u2606 RPG\u7684\u5b50\u5f39\u7206\u70b8\u4f1a\u4ea7\u751f\u8303\u56f4\u6027\u7684\u4f24\u5bb3\uff0c\u9047\u89c1\u88c5\u5907RPG\u7684\u654c\u4eba\uff0c\u8bb0\u5f97\u4e0d\u8981\u4e0e\u4f60      \u7684\u961f\u53cb\u7ad9\u7684\u592a\u8fd1\uff0c\u5426\u5219\u4f60\u4f1a\u540e\u6094\u7684\u3002\u4e0d\u8981\u95ee\u6211\u4e3a\u4ec0\u4e48\u77e5\u9053\uff01\n");
            textBuilder.append("\u2606 \u91cd\u673a\u67aa\u7684\u5b50\u5f39\u8d85\u591a\uff0c\u5c04\u7a0b\u8d85\u8fdc\uff0c\u5c04\u51fb\u9891\u7387\u6781\u9ad8\uff0c\u4e0d\u8981\u9519\u8fc7\u54e6\uff01\u5c24\u5176\u662f\u52a0\u7279\u6797     \u53f7\u79f0\u201c\u5b98\u65b9\u4f5c\u5f0a\u5668\u201d\uff0c\u5f6a\u608d\u9738\u6c14\u7684\u5916\u5f62\uff0c\u5149\u9760\u6c14\u52bf\u5c31\u80fd\u5c06\u654c\u4eba\u5413\u5f97\u53cc\u811a\u53d1\u8f6f\uff01\n");
            textBuilder.append("\u2606 \u5b50\u5f39\u4e0d\u591f\u7528\uff1f\u8bd5\u8bd5\u5723\u6218\u7cbe\u82f1\u5427\uff01\u521d\u59cb\u53cc\u500d\u5f39\u5939\uff0c\u8ba9\u654c\u4eba\u6df9\u6ca1\u5728\u5bc6\u96c6\u7684\u5f39\u96e8\u4e2d\n");
            textBuilder.append("\u2606 \u88c5\u5907\u5b50\u5f39\u540e\u79fb\u52a8\u901f\u5ea6\u589e\u52a020%\uff0c\u914d\u5408\u732b\u5c4e\u4e00\u53f7\u76843\u6bb5\u8df3\u6280\u80fd\uff0c\u7edd\u5bf9\u4f1a\u8ba9\u4f60\u5728       \u8fd0\u8f93\u6a21\u5f0f\u4e2d\u65e0\u5f80\u4e0d\u5229\uff01\n");
        } else if (UIConsts.isTextEn()) {
            // The English lines contain the star and typographic quotes as literal characters
            // rather than escapes, so the source must be compiled with an encoding that keeps
            // them.
            textBuilder.append("#cad2a7☆ Do you want defeat the strong from a weak position? Would you like to defeat your opponent using your brains? Then pick an advantageous position, shoot the enemy down a step and claim the final victory!\n");
            textBuilder.append("☆ You get big rewards from completing daily tasks, so remember to complete them each day!\n");
            textBuilder.append("☆ You get a lot of diamonds by signing in frequently, so remember to sign in every day!\n");
            textBuilder.append("☆ When you encounter difficulties in passing rounds, you can try upgrading your firearms by buying more powerful weapons or characters. This will allow you to glimpse the strength of the next warrior up.\n");
            textBuilder.append("☆ There will be advantageous positions for you in each map, so remember to keep an eye out for them!\n");
            textBuilder.append("☆ You can get a lot of rewards by placing higher in the PVP rankings, so work hard for it!\n");
            textBuilder.append("☆ The weekly ranking is calculated every Sunday at 10 PM. Seize the moment and defeat your opponent!\n");
            textBuilder.append("☆ The monthly ranking is calculated on the last day of every month at 10 PM. Seize the moment and defeat your opponent!\n");
            textBuilder.append("☆ Achievement awards are also a great way to increase your wealth!\n");
            textBuilder.append("☆ The shorter the shotgun range, the greater the damage. Find a way to get close to the enemy, and then deal the fatal blow.\n");
            textBuilder.append("☆ Sniper bullets have powerful penetrative force, and can pass through bodies to hit the enemies behind, but with half the damage. The best time to show off your true strength is when the enemy is walking in a straight line!\n");
            textBuilder.append("☆ Another awesome function that comes with the sniper rifle is an expanded line of sight. Kill opponents with one attack before they even discover you, as if you were invisible.\n");
            textBuilder.append("☆ Exploding RPG ammunition will create damage in its radius. When you see that the enemy is equipped with RPG, don’t get too close or you’ll regret it!\n");
            textBuilder.append("☆ Machine guns shoot a ton of bullets with incredible distance and a high hit rate. Don’t miss out! This is especially true of the Gatling gun, named the “official cheating device”. Enemies will be terrified by its tough appearance!\n");
            textBuilder.append("☆ Not enough bullets? Try Holy War Elite! It initially doubles your magazine, letting you rain a shower of bullets down on your enemies.\n");
            textBuilder.append("☆ Speed increases 20% after equipping with a pistol. Combined with the Apocalypse Meow 3-section jumping skill, you will be unstoppable in Transport Mode.\n");
        } else if (UIConsts.isTextFt()) {
            textBuilder.append("#cad2a7\u2606\uf0b2\u60f3\u4ee5\u5f31\u52dd\u5f37\uff1f\u60f3\u7528\u667a\u5546\u78be\u58d3\u4f60\u7684\u5c0d\u624b\uff1f\u90a3\u5c31\u9078\u64c7\u4e00\u500b\u6709\u5229\u7684\u4f4d\u7f6e\uff0c\u5c07\u6575\u4eba\u64ca\u843d\u4e0b\u81fa\u968e\uff0c\u6df9\u6c92\u5728\u6f2b\u7121\u908a\u969b\u7684\u6d41\u6c99\u548c\u6efe\u6efe\u5954\u9a30\u7684\u6cb3\u6d41\u4e2d\u5427\uff01\n");
            textBuilder.append("\u2606\u5b8c\u6210\u6bcf\u65e5\u4efb\u52d9\u6703\u7372\u5f97\u8c50\u539a\u7684\u734e\u52f5\uff0c\u8a18\u5f97\u6bcf\u5929\u90fd\u8981\u5b8c\u6210\u54e6\uff01\n");
            textBuilder.append("\u2606\uf0b2\u591a\u6b21\u7684\u7c3d\u5230\u6703\u7372\u5f97\u5927\u91cf\u947d\u77f3\uff0c\u8a18\u5f97\u6bcf\u5929\u4e00\u7c3d\uff01 \u767d\u7d66\u7684\u9084\u4e0d\u8981\uff0c\u4f60\u50bb\u554a\uff01\n");
            textBuilder.append("\u2606\uf0b2\u7576\u60a8\u7684\u95d6\u95dc\u904e\u7a0b\u4e2d\u9047\u5230\u56f0\u96e3\uff0c\u53ef\u4ee5\u5617\u8a66\u5347\u7d1a\u69cd\u68b0\uff0c\u8cfc\u8cb7\u66f4\u5f37\u529b\u7684\u6b66\u5668\u548c\u89d2\u8272\u7b49\u624b\u6bb5\uff0c\u8b93\u4f60\u5011\u898b\u8b58\u4e0b\u4eba\u6c11\u5e63\u6230\u58eb\u7684\u529b\u91cf\uff01\n");
            textBuilder.append("\u2606\uf0b2\u8a18\u5f97\uff0c\u6bcf\u500b\u5730\u5716\u4e2d\u90fd\u6703\u6709\u4e00\u4e9b\u5c0d\u60a8\u6709\u5229\u7684\u4f4d\u7f6e\uff0c\u6ce8\u610f\u7559\u5fc3\u89c0\u5bdf\u54e6\uff01\u5c11\u5e74\uff0c\u7325\u7463\u624d\u662f\u738b\u9053\uff01\n");
            textBuilder.append("\u2606\uf0b2\u66f4\u9ad8\u7684PVP\u6392\u540d\u4e5f\u6703\u4f7f\u60a8\u7372\u5f97\u66f4\u591a\u7684\u734e\u52f5\uff0c\u9006\u8972\u6c92\u6709\u6377\u5f91\uff0c\u52aa\u529b\u596e\u9b25\u5427\uff01\n");
            textBuilder.append("\u2606\uf0b2\u5468\u6392\u884c\u699c\u5728\u6bcf\u9031\u65e5\u768422\u9ede\u9032\u884c\u7d50\u7b97\uff0c\u6293\u7dca\u6700\u5f8c\u7684\u6642\u9593\uff0c\u5e79\u6389\u4f60\u4e0a\u9762\u7684\u50a2\u4f19\uff01\n");
            textBuilder.append("\u2606\uf0b2\u6708\u6392\u884c\u699c\u5728\u6bcf\u6708\u6700\u5f8c\u4e00\u5929\u768422\u9ede\u9032\u884c\u7d50\u7b97\uff0c\u6293\u7dca\u6700\u5f8c\u7684\u6642\u9593\uff0c\u5e79\u6389\u4f60\u4e0a\u9762\u7684\u50a2\u4f19\uff01\n");
            textBuilder.append("\u2606\uf0b2\u6210\u5c31\u7684\u734e\u52f5\u4e5f\u662f\u60a8\u5be6\u73fe\u767c\u5bb6\u81f4\u5bcc\u5922\u60f3\u7684\u6709\u6548\u624b\u6bb5\u54e6\uff01\n");
            textBuilder.append("\u2606\uf0b2\u6563\u5f48\u69cd\u8ddd\u96e2\u8d8a\u8fd1\uff0c\u50b7\u5bb3\u8d8a\u9ad8\u3002\u60f3\u8fa6\u6cd5\u9760\u8fd1\u6575\u4eba\uff0c\u7136\u5f8c\u7d66\u4ed6\u81f4\u547d\u4e00\u64ca\u3002\n");
            textBuilder.append("\u2606\uf0b2\u72d9\u64ca\u69cd\u7684\u5b50\u5f48\u7a7f\u900f\u529b\u6975\u5f37\uff0c\u53ef\u7a7f\u904e\u8eab\u9ad4\u6253\u5230\u5f8c\u9762\u7684\u6575\u4eba\uff0c\u4f46\u662f\u50b7\u5bb3\u6703\u6e1b\u5c11\u5230\u539f\u4f86\u7684\u4e00\u534a\u3002\u7576\u6575\u4eba\u8d70\u5728\u4e00\u689d\u76f4\u7dda\u4e0a\u7684\u6642\u5019\uff0c\u5c31\u662f\u4f60\u8868\u6f14\u7684\u6642\u523b\uff01\n");
            textBuilder.append("\u2606\uf0b2\u72d9\u64ca\u69cd\u7684\u53e6\u4e00\u500b\u9006\u5929\u529f\u80fd\u5c31\u662f\u88dd\u5099\u5f8c\u8996\u91ce\u6703\u589e\u5927\uff0c\u5728\u6575\u4eba\u9084\u672a\u767c\u73fe\u4f60\u7684\u6642\u5019\uff0c\u767c\u51fa\u81f4\u547d\u4e00\u64ca\uff0c\u6bba\u4eba\u65bc\u7121\u5f62\u4e4b\u4e2d\u3002 \n");
            textBuilder.append("\u2606\uf0b2RPG\u7684\u5b50\u5f48\u7206\u70b8\u6703\u7522\u751f\u7bc4\u570d\u6027\u7684\u50b7\u5bb3\uff0c\u9047\u898b\u88dd\u5099RPG\u7684\u6575\u4eba\uff0c\u8a18\u5f97\u4e0d\u8981\u8207\u4f60\u7684\u968a\u53cb\u7ad9\u7684\u592a\u8fd1\uff0c\u5426\u5247\u4f60\u6703\u5f8c\u6094\u7684\u3002\u4e0d\u8981\u554f\u6211\u70ba\u4ec0\u9ebc\u77e5\u9053\uff01\n");
            textBuilder.append("\u2606\uf0b2\u91cd\u6a5f\u69cd\u7684\u5b50\u5f48\u8d85\u591a\uff0c\u5c04\u7a0b\u8d85\u9060\uff0c\u5c04\u64ca\u983b\u7387\u6975\u9ad8\uff0c\u4e0d\u8981\u932f\u904e\u54e6\uff01\u5c24\u5176\u662f\u52a0\u7279\u6797\uff0c\u865f\u7a31\u201c\u5b98\u65b9\u4f5c\u5f0a\u5668\u201d\uff0c\u5f6a\u608d\u9738\u6c23\u7684\u5916\u5f62\uff0c\u5149\u9760\u6c23\u52e2\u5c31\u80fd\u5c07\u6575\u4eba\u5687\u5f97\u96d9\u8173\u767c\u8edf\uff01\n");
            textBuilder.append("\u2606\u5b50\u5f48\u4e0d\u5920\u7528\uff1f\u8a66\u8a66\u8056\u6230\u7cbe\u82f1\u5427\uff01\u521d\u59cb\u96d9\u500d\u5f48\u593e\uff0c\u8b93\u6575\u4eba\u6df9\u6c92\u5728\u5bc6\u96c6\u7684\u5f48\u96e8\u4e2d\u5427\uff01\n");
            textBuilder.append("\u2606\uf0b2\u88dd\u5099\u624b\u69cd\u5f8c\u79fb\u52d5\u901f\u5ea6\u589e\u52a020%\uff0c\u914d\u5408\u8c93\u5c4e\u4e00\u865f\u76843\u6bb5\u8df3\u6280\u80fd\uff0c\u7d55\u5c0d\u6703\u8b93\u4f60\u5728\u904b\u8f38\u6a21\u5f0f\u4e2d\u7121\u5f80\u4e0d\u5229\uff01\n");
        }

        // The text is built once here, and draw reuses this string every frame.
        text = textBuilder.toString();
        // This registers btnClose with the base dialog. Its click events reach onEvent through the
        // listener set above.
        addUIComp(btnClose);
        // The scroll limit follows the language because the text lengths differ. Chinese and the
        // Ft text get 380, and every other case, English included, gets 630. If the help text
        // changes length, this limit must be changed with it.
        if (UIConsts.isTextCN() || UIConsts.isTextFt()) {
            maxy = 380;
        } else {
            maxy = 630;
        }
        // DCScroll is driven through static calls, so its position is not held by this instance.
        // This call resets it to a vertical range from 0 to maxy. For English the offset can run
        // from 0 to 630.
        DCScroll.init(0.0F, maxy, E.Direction.V, true);
    }


    /**
     * This empty override means BaseDialog's showDialog behaviour does not run for this dialog,
     * since super is never called.
     */
    @Override
    public void showDialog(boolean playAnim) {
    }

    /**
     * This is empty and does not call super, so dismissing does nothing here. Leaving the help
     * screen happens by opening another dialog in onEvent.
     */
    @Override
    public void dismiss() {
    }

    /**
     * This is empty and skips super, so nothing built in init is released here.
     */
    @Override
    public void clear() {
    }

    @Override
    public void draw(Graphics g) {
        // The background is painted centred on areas[2] before the clip is set, so it is not
        // limited to the text viewport.
        bgFrame.paintFrame(g, areas[2].centerX(), areas[2].centerY());
        // The clip starts 10 above the viewport and is 10 taller, which lets the text's first row,
        // drawn 10 below the top, rise a little before it is cut off while scrolling.
        g.setClipF(areas[1].x, areas[1].y - 10, areas[1].width, areas[1].height + 10);
        // The font is shared through ShootGame.instance, so setting size 15 here also affects any
        // later drawing with it until another size is set.
        ShootGame.instance.font.setSize(15);
        // The vertical position is areas[1].y + 10 minus the scroll offset. For example, with y =
        // 100 and an offset of 50, the text starts at 60, which is above the clip top at 90, so
        // the first lines are hidden. Lines wrap to areas[1].width.
        ShootGame.instance.font.drawStringMultiWithColor(g, text, areas[1].centerX(),
                areas[1].y + 10 - DCScroll.getValue(), 3, areas[1].width, 25.0F);
        // The clip is restored before anything else is drawn, so the white colour reset and
        // super.draw are not confined to the viewport.
        g.clipBack();
        // The colour is reset to opaque white after the coloured text so later drawing does not
        // inherit a text colour.
        g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The scroll logic is advanced after drawing, so each frame paints the offset produced by
        // the previous frame's step.
        DCScroll.logic();

        // The base dialog draws last, on top of the background and text, with the clip already
        // restored.
        super.draw(g);
    }

    /**
     * This holds the scroll range that init passes to DCScroll.init. It is read nowhere else, so
     * changing it after init has no effect on scrolling.
     */
    private float maxy = 380;

    @Override
    public void onEvent(AbsUI source, AbsUI.Event e) {
        // Only button clicks are handled. Any other event id from any source is ignored.
        if (e.id == Button.UIEVENT_BTN_CLICKED) {
            if (btnClose == source) {
                // Clicking close opens the dialog registered as "DLG_OPTION" with true. This
                // dialog's own dismiss is empty and is not called.
                UIDialog.showDialog("DLG_OPTION", true);
            }
        }
    }

    @Override
    public void HUDPointerPressed(float x, float y) {
        // The base dialog handles the press first so btnClose can react, and then DCScroll records
        // the touch start. Both receive every press, so a press on the button also begins a scroll
        // gesture.
        super.HUDPointerPressed(x, y);
        DCScroll.touchDown(x, y);
    }

    @Override
    public void HUDPointerDragged(float x, float y) {
        // Drags are forwarded to the base dialog and then to DCScroll, which updates the offset
        // that the next draw reads.
        super.HUDPointerDragged(x, y);
        DCScroll.touchMove(x, y);
    }

    @Override
    public void HUDPointerReleased(float x, float y) {
        // The release ends the touch sequence for both the base dialog and DCScroll. Pressed,
        // dragged and released must arrive in that order for the scroll to track a gesture.
        super.HUDPointerReleased(x, y);
        DCScroll.touchUp(x, y);
    }
}
