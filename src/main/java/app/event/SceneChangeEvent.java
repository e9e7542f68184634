package app.event;

/** EventBus event: the user's call scene changed to newScene. */
public class SceneChangeEvent {

    public final int newScene;

    public SceneChangeEvent(int newScene) {
        this.newScene = newScene;
    }
}
