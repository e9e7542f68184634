/*
 * Lists the operations the followers screen asks of its presenter: paging, follow toggling and
 * teardown.
 */
package app.followers.view;

public interface FollowersPresenterApi {
    void getFollowersList(boolean isRefresh, int pageNow);

    void unFollow(String aid);

    void follow(String aid);

    void onDestroy();
}
