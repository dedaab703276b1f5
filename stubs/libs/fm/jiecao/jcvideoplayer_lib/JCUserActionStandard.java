// Stand-in for the jiecao video player library: the user actions of the standard player.
package fm.jiecao.jcvideoplayer_lib;

public interface JCUserActionStandard extends JCUserAction {

    int ON_CLICK_START_THUMB = 101;
    int ON_CLICK_BLANK = 102;
}
