/*
 * Orbits a perspective camera around the origin. The key handlers only set or clear flags, and
 * update(), called repeatedly, turns the held flags into changes of distance, pitch and yaw before
 * rebuilding the camera transform. setupCamera() must run first, since it creates the Camera and
 * Transform that applyTransform() writes to.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

// Key-driven camera: the arrow keys rotate it, 1 and 3 zoom, fire resets the angles.
public final class CameraController {
    // Angles restored when the camera is reset.
    public float basePitch;

    /**
     * Yaw restored together with basePitch by resetAngles().
     */
    private float baseYaw;
    public Camera camera;
    public Transform transform;
    /**
     * Yaw and pitch are in degrees and are clamped to the range -90 to 90 in update().
     */
    private float yaw;
    private float pitch;
    // Zoom step per update.
    public float step = 0.5f;
    /**
     * Offset along the rotated z axis. update() changes it by step only while it is inside the
     * limits, so starting from 20 it reaches 80 after 120 updates with key 3 held.
     */
    public float distance;

    /**
     * Set by keyPressed(), cleared by keyReleased() and read by update(), so an action lasts as
     * long as its key is held.
     */
    private boolean pitchUp = false;
    private boolean pitchDown = false;
    private boolean yawRight = false;
    private boolean yawLeft = false;
    private boolean zoomIn = false;
    private boolean zoomOut = false;

    // Zoom limits.
    public float maxDistance = 80;
    public float minDistance = 20;

    public final void setupCamera(int width, int height) {
        camera = new Camera();
        // A 60-degree field of view with the screen's aspect ratio; geometry nearer than 1 unit or
        // farther than 500 units is clipped.
        camera.setPerspective(60.0f, (float) width / (float) height, 1.0f, 500.0f);

        transform = new Transform();
        transform.setIdentity();

        resetAngles();
    }

    /**
     * Parameters come as gameAction, then keyCode. Zoom keys are matched on keyCode first; a
     * negative keyCode then returns before the game-action switch, so it can neither rotate nor
     * reset.
     */
    public final void keyPressed(int gameAction, int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM1:
                zoomIn = true;
                break;

            case Canvas.KEY_NUM3:
                zoomOut = true;
                break;
        }

        if (keyCode < 0) {
            return;
        }

        switch (gameAction) {
            case Canvas.UP:
                pitchUp = true;
                break;

            case Canvas.DOWN:
                pitchDown = true;
                break;

            case Canvas.LEFT:
                // LEFT raises yaw and RIGHT lowers it when update() runs.
                yawRight = true;
                break;

            case Canvas.RIGHT:
                yawLeft = true;
                break;

            case Canvas.FIRE:
                resetAngles();
                break;
        }
    }

    public final void keyReleased(int gameAction, int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM1:
                zoomIn = false;
                break;

            case Canvas.KEY_NUM3:
                zoomOut = false;
                break;
        }

        if (keyCode < 0) {
            return;
        }

        switch (gameAction) {
            case Canvas.UP:
                pitchUp = false;
                break;

            case Canvas.DOWN:
                pitchDown = false;
                break;

            case Canvas.LEFT:
                yawRight = false;
                break;

            case Canvas.RIGHT:
                yawLeft = false;
                break;
        }
    }

    private void resetAngles() {
        // Reset returns the camera to its base angles.
        pitch = basePitch;
        yaw = baseYaw;

        applyTransform();
    }

    public final void update() {
        // Zooming in wins when both zoom keys are held.
        if (zoomIn && (distance > minDistance)) {
            distance -= step;
        } else if (zoomOut && (distance < maxDistance)) {
            distance += step;
        }

        // Only one rotation applies per update, checked in the order up, down, left, right. At 5
        // degrees per update, going from 0 to the 90-degree clamp takes 18 updates.
        if (pitchUp) {
            pitch += 5.0;
        } else if (pitchDown) {
            pitch -= 5.0;
        } else if (yawRight) {
            yaw += 5.0;
        } else if (yawLeft) {
            yaw -= 5.0;
        }

        if (pitch < -90.0f) {
            pitch = -90.0f;
        }

        if (pitch > 90.0f) {
            pitch = 90.0f;
        }

        if (yaw < -90.0f) {
            yaw = -90.0f;
        }

        if (yaw > 90.0f) {
            yaw = 90.0f;
        }

        applyTransform();
    }

    private void applyTransform() {
        transform.setIdentity();
        transform.postTranslate(0.0f, 0.0f, 0.0f);
        // Rotating by pitch and yaw, then translating by distance, places the camera distance
        // units from the origin on its rotated z axis. Since an M3G camera looks down its negative
        // z axis, it faces the origin.
        transform.postRotate(pitch, 1.0f, 0.0f, 0.0f);
        transform.postRotate(yaw, 0.0f, 1.0f, 0.0f);
        transform.postTranslate(0.0f, 0.0f, distance);

        camera.setTransform(transform);
    }

}
