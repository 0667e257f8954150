/*
 * Gives UI test drivers a shared way to find Swing components by name through Jemmy operators and
 * act on them, polling with Waiting.until rather than failing at once when the UI is slow. Most
 * lookups search the injected MainScreen, or a dialog first found by its name, and match only
 * components that are showing. Visibility checks switch Jemmy's "verbose.logging" property off
 * while they run and back on afterwards. They also shorten Jemmy's global default component and
 * dialog timeouts to the caller's wait, then restore the values captured when each timeout helper
 * was created. Failed lookups inside these checks become a boolean answer instead of an exception.
 */
package com.ur.polyscope.driver.api;

import static com.ur.swing.ComponentDriver.OfType;
import static com.ur.swing.ComponentDriver.aComponent;
import static com.ur.swing.ComponentDriver.showing;
import static com.ur.swing.ComponentDriver.withName;
import static com.ur.swing.SwingUtil.invokeLater;
import static com.ur.util.Waiting.given;
import static com.ur.util.Waiting.negationOf;
import static com.ur.util.Waiting.pause;
import static com.ur.util.Waiting.until;
import static org.netbeans.jemmy.JemmyProperties.setCurrentProperty;

import com.ur.polyscope.driver.api.aspects.SuppressScreenShot;
import com.ur.util.Waiting;

import java.awt.AWTException;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import org.netbeans.jemmy.JemmyProperties;
import org.netbeans.jemmy.Timeouts;
import org.netbeans.jemmy.operators.AbstractButtonOperator;
import org.netbeans.jemmy.operators.ContainerOperator;
import org.netbeans.jemmy.operators.JCheckBoxOperator;
import org.netbeans.jemmy.operators.JComboBoxOperator;
import org.netbeans.jemmy.operators.JComponentOperator;
import org.netbeans.jemmy.operators.JDialogOperator;
import org.netbeans.jemmy.operators.JLabelOperator;
import org.netbeans.jemmy.operators.JListOperator;
import org.netbeans.jemmy.operators.JRadioButtonOperator;
import org.netbeans.jemmy.operators.JSliderOperator;
import org.netbeans.jemmy.operators.JTabbedPaneOperator;
import org.netbeans.jemmy.operators.JTextFieldOperator;
import org.netbeans.jemmy.operators.JTreeOperator;
import org.netbeans.jemmy.operators.Operator;
import org.netbeans.jemmy.operators.WindowOperator;

@SuppressScreenShot
public abstract class BaseDriver {
    /**
     * Passed to JTreeOperator.findRow as the index among matching rows, so 0 picks the first row
     * whose text matches.
     */
    private static final int FIND_FIRST_OCCURRENCE_IN_TREE = 0;
    /**
     * Root container for almost every lookup here, and the source of the output stream that
     * printLine writes to.
     */
    protected MainScreen mainScreen;
    /**
     * Name of the component whose visibility the no-argument isShowing() checks, so each subclass
     * decides what "this driver is showing" means.
     */
    private String driverShowingComponentName;

    @Inject
    protected BaseDriver(MainScreen mainScreen, String driverShowingComponent) {
        // Both values come from the injector; the base class stores them and does not check them
        // for null.
        this.mainScreen = mainScreen;
        driverShowingComponentName = driverShowingComponent;
    }

    protected JTextFieldOperator textFieldNamed(String withName) {
        return new JTextFieldOperator(mainScreen, aComponent(withName, showing()));
    }

    /**
     * Finding the dialog by name waits up to Jemmy's current dialog timeout. The field is then
     * searched only inside that dialog, so a same-named field in the main screen cannot match.
     */
    protected JTextFieldOperator textFieldNamed(String dialogName, String withName) {
        JDialogOperator dialogOperator = new JDialogOperator(withName(dialogName));
        return new JTextFieldOperator(dialogOperator, aComponent(withName, showing()));
    }

    protected AbstractButtonOperator buttonNamed(String withName) {
        return new AbstractButtonOperator(mainScreen, aComponent(withName, showing()));
    }

    /**
     * Same two-step search as the dialog text-field lookup: the dialog is found by name first,
     * then a showing button with the given name inside it.
     */
    protected AbstractButtonOperator buttonNamed(String dialogName, String withName) {
        JDialogOperator dialogOperator = new JDialogOperator(withName(dialogName));
        return new AbstractButtonOperator(dialogOperator, aComponent(withName, showing()));
    }

    public void printLine(String lineToPrint) {
        mainScreen.getOutput().printLine(lineToPrint);
    }

    protected JTreeOperator treeNamed(String withName) {
        return new JTreeOperator(mainScreen, aComponent(withName, showing()));
    }

    protected JListOperator listNamed(String withName) {
        return new JListOperator(mainScreen, aComponent(withName, showing()));
    }

    /**
     * Delegates to comboBoxNamed and returns the same kind of operator. It exists so calls read
     * naturally, for example select(inComboBox("x"), "item").
     */
    protected JComboBoxOperator inComboBox(String withName) {
        return comboBoxNamed(withName);
    }

    protected JComboBoxOperator comboBoxNamed(String withName) {
        return new JComboBoxOperator(mainScreen, aComponent(withName, showing()));
    }

    protected JComponentOperator componentNamed(String withName) {
        return new JComponentOperator(mainScreen, aComponent(withName, showing()));
    }

    protected JLabelOperator labelNamed(String withName) {
        return new JLabelOperator(mainScreen, aComponent(withName, showing()));
    }

    protected JCheckBoxOperator checkBoxNamed(String withName) {
        return new JCheckBoxOperator(mainScreen, aComponent(withName, showing()));
    }

    protected JSliderOperator sliderNamed(String withName) {
        return new JSliderOperator(mainScreen, aComponent(withName, showing()));
    }

    protected JRadioButtonOperator radioButtonNamed(String withName) {
        return new JRadioButtonOperator(mainScreen, aComponent(withName, showing()));
    }

    protected JTabbedPaneOperator tabbedPaneNamed(String withName) {
        return new JTabbedPaneOperator(mainScreen, aComponent(withName, showing()));
    }

    /**
     * Matches by class alone, with no showing() filter, so a hidden component of that type can
     * also be found.
     */
    protected JComponentOperator componentByType(Class clazz) {
        return new JComponentOperator(mainScreen, OfType(clazz));
    }

    protected JComponentOperator componentByType(ContainerOperator container, Class clazz) {
        return new JComponentOperator(container, OfType(clazz));
    }

    /**
     * Polls the predicate against the label for up to 10 seconds. If it never holds, the
     * AssertionError message comes from describe(), which reads the label's text at the moment of
     * failure.
     */
    protected void assertLabelNamed(String withName, PredicateWithDescription<JLabelOperator> meetsCondition) {
        JLabelOperator label = labelNamed(withName);
        if (!until(given(label, meetsCondition), 10, TimeUnit.SECONDS))
            throw new AssertionError(meetsCondition.describe(label));
    }

    /**
     * Identity helper that returns its argument unchanged; it only makes call chains read like
     * sentences.
     */
    protected <T> T in(T subject) {
        return subject;
    }

    /**
     * Waits up to one second for the button to become enabled and throws NotEnabled otherwise.
     * pushNoBlock then pushes without waiting for the push to finish, so the test thread is not
     * held up if the push opens a modal dialog.
     */
    protected void push(AbstractButtonOperator button) {
        if (!until(isEnabled(button), 1, TimeUnit.SECONDS)) {
            throw new NotEnabled("Button '" + button.getName() + "' was not enabled when trying to press it");
        }

        button.pushNoBlock();
    }

    /**
     * Unlike push, this sends real operating-system mouse events through java.awt.Robot. The same
     * one-second enabled check comes first.
     */
    protected void click(AbstractButtonOperator button) throws AWTException {
        if (!until(isEnabled(button), 1, TimeUnit.SECONDS)) {
            throw new NotEnabled("Button '" + button.getName() + "' was not enabled when trying to press it");
        }

        Robot aRobot = new Robot();
        // Robot sleeps 100 ms after each generated event, which spaces out the move, press and
        // release.
        aRobot.setAutoDelay(100);

        // Point (5, 5) is in the button's own coordinates, a few pixels inside its top-left
        // corner. convertPointToScreen rewrites it in place to screen coordinates before the mouse
        // is moved there.
        Point oPoint = new Point(5, 5);
        SwingUtilities.convertPointToScreen(oPoint, button.getSource());
        aRobot.mouseMove(oPoint.x, oPoint.y);
        aRobot.mousePress(InputEvent.BUTTON1_MASK);
        aRobot.mouseRelease(InputEvent.BUTTON1_MASK);
    }

    protected void push(ItemInTree itemInTree) {
        itemInTree.push();
    }

    protected void select(JComboBoxOperator comboBoxOperator, String itemWithText) {
        comboBoxOperator.selectItem(itemWithText);
    }

    protected int countItems(JComboBoxOperator comboBoxOperator) {
        return comboBoxOperator.getItemCount();
    }

    /**
     * The one-element array lets the anonymous poller write the row it found back to this method.
     * findRow uses a substring, case-sensitive comparison. If no match appears within 10 seconds,
     * the last negative result from findRow is passed on unchanged, because the until result is
     * not checked.
     */
    protected ItemInTree itemMatching(String text, JTreeOperator tree) {
        final int[] row = new int[]{-1};
        until(new Waiting.ItHappens() {
            public boolean itHappened() {
                row[0] = tree.findRow(text, new Operator.DefaultStringComparator(false, true), FIND_FIRST_OCCURRENCE_IN_TREE);
                if (row[0] >= 0) {
                    return true;
                }
                return false;
            }
        }, 10, TimeUnit.SECONDS);
        return new ItemInTree(tree, row[0]);
    }

    /**
     * Holds the button for the requested time plus a 100 ms margin; for example, a limit of 2000
     * gives a 2100 ms pause between press and release.
     */
    protected void longPush(AbstractButtonOperator button, int longPressLimitInMS) {
        if (!until(isEnabled(button), 1, TimeUnit.SECONDS)) {
            throw new NotEnabled("Button '" + button.getName() + "' was not enabled when trying to press it");
        }

        JemmyProperties.getCurrentOutput().printLine(" Long pushing button named '" + button.getName() + "' for " + longPressLimitInMS + "ms");
        button.press();
        pause(longPressLimitInMS + 100, TimeUnit.MILLISECONDS);
        button.releaseMouse();
    }

    /**
     * Keeps the button pressed until itHappens reports true or timeoutInSeconds runs out. The
     * button is released in both cases, because the result of until is not checked.
     */
    protected void longPush(AbstractButtonOperator button, Waiting.ItHappens itHappens, int timeoutInSeconds) {
        if (!until(isEnabled(button), 1, TimeUnit.SECONDS)) {
            throw new NotEnabled("Button '" + button.getName() + "' was not enabled when trying to press it");
        }

        JemmyProperties.getCurrentOutput().printLine(" Long pushing button named '" + button.getName() + "' for maximum " + timeoutInSeconds + "sec");
        button.press();
        until(itHappens, timeoutInSeconds, TimeUnit.SECONDS);
        button.releaseMouse();
    }

    /**
     * Any exception, such as no showing button with that name being found, is reported as false.
     * continueCheck sits in finally, so verbose logging is switched back on on every path.
     */
    protected boolean isSelected(String widgetNamed) {
        try {
            quietlyCheck();

            return until(isSelected(buttonNamed(widgetNamed)), 1, TimeUnit.SECONDS);
        } catch (Exception e) {
            return false;
        } finally {
            continueCheck();
        }
    }

    protected boolean isShowing() {
        return isShowing(driverShowingComponentName);
    }

    protected boolean isShowing(String componentWithName) {
        return isShowing(componentWithName, 5, TimeUnit.SECONDS);
    }

    protected boolean quickIsShowing(String componentWithName) {
        return isShowing(componentWithName, 50, TimeUnit.MILLISECONDS);
    }

    /**
     * Logging is silenced only for the duration of the lookup. isShowingComponent catches its own
     * exceptions, so the continueCheck call is still reached.
     */
    private boolean isShowing(String componentWithName, int timeAmount, TimeUnit timeUnit) {
        quietlyCheck();
        boolean isShowing = isShowingComponent(componentWithName, timeAmount, timeUnit);
        continueCheck();
        return isShowing;
    }

    protected boolean isShowing(String dialogName, String componentWithName) {
        return isShowing(dialogName, componentWithName, 1, TimeUnit.SECONDS);
    }

    private boolean isShowing(String dialogName, String componentWithName, int timeAmount, TimeUnit timeUnit) {
        quietlyCheck();
        boolean isShowing = isShowingComponentInDialog(dialogName, componentWithName, timeAmount, timeUnit);
        continueCheck();
        return isShowing;
    }

    /**
     * Uses a shorter default wait than isShowing, one second instead of five, so checking for
     * absence costs little when the component is already gone.
     */
    protected boolean isNotShowing(String componentWithName) {
        return isNotShowing(componentWithName, 1, TimeUnit.SECONDS);
    }

    protected boolean isNotShowing(String componentWithName, int timeAmount, TimeUnit timeUnit) {
        quietlyCheck();
        boolean isNotShowing = isNotShowingComponent(componentWithName, timeAmount, timeUnit);
        continueCheck();
        return isNotShowing;
    }

    protected boolean isNotShowing(String dialogName, String componentWithName) {
        return isNotShowing(dialogName, componentWithName, 1, TimeUnit.SECONDS);
    }

    protected boolean isNotShowing(String dialogName, String componentWithName, int timeAmount, TimeUnit timeUnit) {
        quietlyCheck();
        boolean isNotShowing = isNotShowingComponentInDialog(dialogName, componentWithName, timeAmount, timeUnit);
        continueCheck();
        return isNotShowing;
    }

    /**
     * Paired with quietlyCheck around each visibility query, so that failed probes are not logged
     * verbosely while the normal setting is restored afterwards.
     */
    private void continueCheck() {
        setCurrentProperty("verbose.logging", true);
    }

    private void quietlyCheck() {
        setCurrentProperty("verbose.logging", false);
    }

    protected PredicateWithDescription<JLabelOperator> hasText(String expectedText) {
        return new HasText(expectedText);
    }

    /**
     * Builds a poll condition that re-reads the button's selected state each time until calls it.
     */
    private Waiting.ItHappens isSelected(final AbstractButtonOperator component) {
        return new Waiting.ItHappens() {
            public boolean itHappened() {
                return component.isSelected();
            }
        };
    }

    private boolean isShowingComponent(String componentWithName, int timeAmount, TimeUnit timeUnit) {
        IsShowingProperties isShowingProperties = new IsShowingProperties(timeAmount, timeUnit, mainScreen);
        return isShowingComponent(componentWithName, isShowingProperties);
    }

    private boolean isShowingComponentInDialog(String dialogName, String componentWithName, int timeAmount, TimeUnit timeUnit) {
        // The dialog wait is cut to the caller's amount and restored in finally, before
        // IsShowingProperties cuts the component wait for the lookup inside the dialog.
        JDialogOperator dialogOperator;
        WaitDialogTimeout waitDialogTimeout = new WaitDialogTimeout();
        try {
            waitDialogTimeout.setCurrentWaitTimeout(timeUnit.toMillis(timeAmount));
            dialogOperator = new JDialogOperator(withName(dialogName));
        } catch (Exception e) {
            return false;
        } finally {
            waitDialogTimeout.resetTimeOut();
        }
        IsShowingProperties isShowingProperties = new IsShowingProperties(timeAmount, timeUnit, dialogOperator);

        return isShowingComponent(componentWithName, isShowingProperties);
    }

    /**
     * Converts the wait to milliseconds for Jemmy; for example, 5 SECONDS becomes 5000 ms. The
     * JComponentOperator constructor itself waits up to that long for a showing match and throws
     * if none appears, which is caught and reported as false. The finally block restores the
     * component timeout whether or not the lookup succeeded.
     */
    private boolean isShowingComponent(String componentWithName, IsShowingProperties isShowingProperties) {
        isShowingProperties.setJemmyTimeOut(isShowingProperties.getWaitTimeUnit().toMillis(isShowingProperties.getWaitTimeAmount()));
        try {

            JComponentOperator jComponentOperator = new JComponentOperator(isShowingProperties.getWindowOperator(), aComponent(componentWithName, showing()));
            return until(isShowingComponent(jComponentOperator), isShowingProperties.getWaitTimeAmount(), isShowingProperties.getWaitTimeUnit());
        } catch (Exception e) {
            return false;
        } finally {
            isShowingProperties.resetJemmyTimeOut();
        }
    }

    private boolean isNotShowingComponent(String componentWithName, int timeAmount, TimeUnit timeUnit) {
        IsShowingProperties isShowingProperties = new IsShowingProperties(timeAmount, timeUnit, mainScreen);
        return isNotShowingComponent(componentWithName, isShowingProperties);
    }

    /**
     * Mirrors the showing check, with the outcome reversed: if the dialog cannot be found within
     * the wait, its component is counted as not showing and true is returned.
     */
    private boolean isNotShowingComponentInDialog(String dialogName, String componentWithName, int timeAmount, TimeUnit timeUnit) {
        JDialogOperator dialogOperator;
        WaitDialogTimeout waitDialogTimeout = new WaitDialogTimeout();
        try {
            waitDialogTimeout.setCurrentWaitTimeout(timeUnit.toMillis(timeAmount));
            dialogOperator = new JDialogOperator(withName(dialogName));
        } catch (Exception e) {
            return true;
        } finally {
            waitDialogTimeout.resetTimeOut();
        }
        IsShowingProperties isShowingProperties = new IsShowingProperties(timeAmount, timeUnit, dialogOperator);

        return isNotShowingComponent(componentWithName, isShowingProperties);
    }

    /**
     * The lookup uses withName without showing(), so a hidden component can still be found and
     * then polled until it stops showing. If no component with that name is found at all, the
     * exception is read as "not showing" and true is returned.
     */
    private boolean isNotShowingComponent(String componentWithName, IsShowingProperties isShowingProperties) {
        isShowingProperties.setJemmyTimeOut(isShowingProperties.getWaitTimeUnit().toMillis(isShowingProperties.getWaitTimeAmount()));
        try {
            JComponentOperator jComponentOperator = new JComponentOperator(isShowingProperties.getWindowOperator(), withName(componentWithName));
            return until(isNotShowingComponent(jComponentOperator), isShowingProperties.getWaitTimeAmount(), isShowingProperties.getWaitTimeUnit());
        } catch (Exception e) {
            return true;
        } finally {
            isShowingProperties.resetJemmyTimeOut();
        }
    }

    private Waiting.ItHappens isShowingComponent(final JComponentOperator component) {
        return new Waiting.ItHappens() {
            public boolean itHappened() {
                return component.isShowing();
            }
        };
    }

    /**
     * Reuses the showing poll and inverts each answer through negationOf.
     */
    private Waiting.ItHappens isNotShowingComponent(final JComponentOperator component) {
        return negationOf(isShowingComponent(component));
    }

    /**
     * Returned as a poll condition rather than a boolean, so callers can wait for a component to
     * become enabled.
     */
    protected Waiting.ItHappens isEnabled(final JComponentOperator component) {
        return new Waiting.ItHappens() {
            public boolean itHappened() {
                return component.isEnabled();
            }
        };
    }

    protected Waiting.ItHappens isDisabled(final JComponentOperator component) {
        return new Waiting.ItHappens() {
            public boolean itHappened() {
                return !component.isEnabled();
            }
        };
    }

    protected String getTextFieldValue(String fieldName) {
        return textFieldNamed(fieldName).getText();
    }

    /**
     * The match is a substring test, so a label whose text contains the expected text passes even
     * if it has more text around it.
     */
    private static final class HasText implements PredicateWithDescription<JLabelOperator> {
        private final String expectedText;

        private HasText(String expectedText) {
            this.expectedText = expectedText;
        }

        public boolean test(JLabelOperator t) {
            return t.getText().contains(expectedText);
        }

        public String describe(JLabelOperator subject) {
            return "Expected label to have text '" + expectedText + "', but instead was '" + subject.getText() + "'";
        }
    }

    /**
     * Pairs a tree with a row index found by itemMatching; the row may be negative if no match was
     * found.
     */
    private static class ItemInTree {
        final JTreeOperator tree;
        final int row;

        public ItemInTree(JTreeOperator jTreeOperator, int row) {
            tree = jTreeOperator;
            this.row = row;
        }

        /**
         * selectRow is queued on the Swing event thread with invokeLater. The method then polls
         * for up to three seconds until the row reports as selected, and does not fail if it never
         * does.
         */
        protected void push() {
            invokeLater(new Runnable() {
                public void run() {
                    tree.selectRow(row);
                }
            });

            until(new Waiting.ItHappens() {
                public boolean itHappened() {
                    return tree.isRowSelected(row);
                }
            }, 3, TimeUnit.SECONDS);
        }
    }

    // Remembers the Jemmy default timeout at creation so it can be restored later
    private abstract class WaitTimeout {
        /**
         * This initializer runs while the superclass part of the object is being built, so it
         * calls the subclass's getTimeOutName before any subclass fields are set. That works only
         * because each override returns a literal.
         */
        private long originalTimeOutLength = getCurrentWaitTimeout();

        protected abstract String getTimeOutName();

        public long getCurrentWaitTimeout() {
            return Timeouts.getDefault(getTimeOutName());
        }

        /**
         * Timeouts.setDefault changes a global Jemmy default, so every operator created before
         * resetTimeOut is called uses the new value.
         */
        public void setCurrentWaitTimeout(long timeInMilliSeconds) {
            Timeouts.setDefault(getTimeOutName(), timeInMilliSeconds);
        }

        public void resetTimeOut() {
            setCurrentWaitTimeout(originalTimeOutLength);
        }
    }

    /**
     * Wraps the Jemmy default that limits how long a component operator constructor searches for a
     * match.
     */
    private class WaitComponentTimeout extends WaitTimeout {
        @Override
        protected String getTimeOutName() {
            return "ComponentOperator.WaitComponentTimeout";
        }
    }

    /**
     * Wraps the Jemmy default that limits how long a JDialogOperator constructor searches for its
     * dialog.
     */
    private class WaitDialogTimeout extends WaitTimeout {
        @Override
        protected String getTimeOutName() {
            return "DialogWaiter.WaitDialogTimeout";
        }
    }

    /**
     * Bundles a wait with the window to search. The component-wait default is shortened for the
     * lookup in any window, dialogs included.
     */
    private class IsShowingProperties {
        private final WindowOperator windowOperator;
        private final int waitTimeAmount;
        private final TimeUnit waitTimeUnit;
        private final WaitTimeout waitTimeout;

        /**
         * The WaitComponentTimeout is created here, so resetJemmyTimeOut restores the component
         * timeout that was in force when this object was built. Callers must therefore construct
         * this object before calling setJemmyTimeOut.
         */
        IsShowingProperties(int waitTimeAmount, TimeUnit waitTimeUnit, WindowOperator windowOperator) {
            this.waitTimeAmount = waitTimeAmount;
            this.waitTimeUnit = waitTimeUnit;
            this.windowOperator = windowOperator;
            this.waitTimeout = new WaitComponentTimeout();
        }

        public void resetJemmyTimeOut() {
            waitTimeout.resetTimeOut();
        }

        public void setJemmyTimeOut(long timeInMilliSeconds) {
            waitTimeout.setCurrentWaitTimeout(timeInMilliSeconds);
        }

        public int getWaitTimeAmount() {
            return waitTimeAmount;
        }

        public TimeUnit getWaitTimeUnit() {
            return waitTimeUnit;
        }

        public WindowOperator getWindowOperator() {
            return windowOperator;
        }
    }
}
