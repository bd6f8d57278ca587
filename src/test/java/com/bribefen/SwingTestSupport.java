package com.bribefen;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.lang.reflect.Field;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Drives an applet's components as a user would: it reads the applet's private components and
 * sends them mouse and key events on the event dispatch thread.
 */
public final class SwingTestSupport {

    /**
     * Lets test lambdas throw checked exceptions.
     */
    public interface Action {
        void run() throws Exception;
    }

    static {
        // MouseEvent's class set-up takes the toolkit's lock: it is done here, before any frame is
        // shown, so that it cannot deadlock with the toolkit thread handling a real mouse event.
        try {
            Class.forName(MouseEvent.class.getName());
        } catch (ClassNotFoundException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    private SwingTestSupport() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        // Walks up the superclasses because getDeclaredField sees only the fields a class itself
        // declares; a field in a subclass hides one of the same name above it.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // Unchecked: a wrong T fails only where the caller uses the result.
                return (T) field.get(owner);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            } catch (IllegalAccessException ex) {
                throw new AssertionError(ex);
            }
        }
        throw new AssertionError("no field " + name);
    }

    public static void onEdt(Action action) {
        try {
            // Must not be called on the event dispatch thread, where invokeAndWait throws an
            // Error. A failure inside is rethrown as an AssertionError, so the test fails.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    action.run();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            });
        } catch (Exception ex) {
            throw new AssertionError(ex);
        }
    }

    public static void mouse(Component target, int id, int x, int y, int modifiers) {
        // A right-button mask makes it a button 3 event; anything else is button 1.
        int button = (modifiers & MouseEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        onEdt(() -> target.dispatchEvent(new MouseEvent(target, id, 0L, modifiers, x, y, 1, false, button)));
    }

    public static void click(Component target) {
        // At (2, 2), just inside the component's top-left corner.
        mouse(target, MouseEvent.MOUSE_CLICKED, 2, 2, 0);
    }

    public static void wheel(Component target, int x, int y, int rotation) {
        // A negative rotation is away from the user; the scroll amount is 3 units.
        onEdt(() -> target.dispatchEvent(new MouseWheelEvent(target, MouseEvent.MOUSE_WHEEL, 0L, 0, x, y, 0, false,
                                                             MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, rotation)));
    }

    /**
     * Hands a key press, or a release, to the component's key listeners, as if it had the focus.
     */
    public static void key(Component target, int id, int keyCode) {
        // Any id but KEY_PRESSED is delivered as a release. The listeners are called directly, so
        // the focus owner is never consulted.
        KeyEvent evt = new KeyEvent(target, id, 0L, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
        onEdt(() -> {
            for (java.awt.event.KeyListener listener : target.getKeyListeners()) {
                if (id == KeyEvent.KEY_PRESSED) {
                    listener.keyPressed(evt);
                } else {
                    listener.keyReleased(evt);
                }
            }
        });
    }

    /**
     * Tells the component's focus listeners that it has gained the focus.
     */
    public static void focus(Component target) {
        // Only the listeners hear of it; the focus itself does not move.
        java.awt.event.FocusEvent evt = new java.awt.event.FocusEvent(target, java.awt.event.FocusEvent.FOCUS_GAINED);
        onEdt(() -> {
            for (java.awt.event.FocusListener listener : target.getFocusListeners()) {
                listener.focusGained(evt);
            }
        });
    }

    /**
     * Shows the applet in a frame, as its host does, so that it can draw on the screen.
     */
    public static javax.swing.JFrame show(javax.swing.JApplet applet) {
        javax.swing.JFrame frame = new javax.swing.JFrame();
        onEdt(() -> {
            frame.add(applet);
            // The width comes from the content pane's first component plus 20 pixels, so that pane
            // must hold a component; the height is a fixed 520.
            frame.setSize(applet.getContentPane().getComponent(0).getWidth() + 20, 520);
            frame.setVisible(true);
        });
        return frame;
    }

    /**
     * Answers, from another thread, the next modal dialog that holds a component of the given
     * type, such as a JFileChooser or a JOptionPane.
     */
    public static <T> void answerDialog(Class<T> type, java.util.function.Consumer<T> answer) {
        // Polled from another thread because a modal dialog blocks the thread that opens it until
        // it closes.
        new Thread(() -> {
            // Tries 200 times, 50 ms apart, about 10 seconds in all, then gives up without notice.
            for (int tries = 0; tries < 200; tries++) {
                for (Window window : Window.getWindows()) {
                    T found = window instanceof JDialog && window.isShowing() ? find(window, type) : null;
                    if (found != null) {
                        // The answer runs on the event dispatch thread.
                        SwingUtilities.invokeLater(() -> answer.accept(found));
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ex) {
                    // An interrupt stops the polling.
                    return;
                }
            }
        }).start();
    }

    /**
     * Depth first; the root itself counts, and the first match wins.
     */
    private static <T> T find(Component root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof java.awt.Container) {
            for (Component child : ((java.awt.Container) root).getComponents()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
