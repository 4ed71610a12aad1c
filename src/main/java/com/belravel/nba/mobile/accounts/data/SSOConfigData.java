/*
 * The server's config XML becomes a map of steps keyed by their name attribute. Each
 * WorkflowStepConfig keeps its fields twice: by name for lookup, and in document order for layout.
 * It also holds buttons by name and typed extras. Every class is Serializable, so a step can be
 * passed in a Bundle.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SSO workflows' configuration, read from the SSO server's config document: one Step element
 * per workflow step, by name, each with its description, form fields, buttons and extra data.
 */
public class SSOConfigData implements Serializable {

    private static final long serialVersionUID = 1L;

    public final Map<String, WorkflowStepConfig> steps = new HashMap<String, WorkflowStepConfig>();

    public SSOConfigData(Node node) {
        // If two Step elements share a name, the later one replaces the earlier.
        for (Node step : node.getChildrenWithName("Step")) {
            steps.put(step.getAttributeWithName("name"), new WorkflowStepConfig(step));
        }
    }

    /**
     * One step: Field elements (name, hint), Button elements (name, title) and Extra elements
     * (name, text; type="boolean" for a Boolean, else a String).
     */
    public static class WorkflowStepConfig implements Serializable {

        private static final long serialVersionUID = 1L;

        public final Map<String, FormField> fields = new HashMap<String, FormField>();
        /**
         * This list keeps document order and every Field. If two Fields share a name, both stay
         * here, but the map keeps only the last.
         */
        public final List<FormField> fieldList = new ArrayList<FormField>();
        public final Map<String, FormButton> buttons = new HashMap<String, FormButton>();
        public final Map<String, Object> extraData = new HashMap<String, Object>();
        public final boolean hideForgotButton;
        public final String description;

        public WorkflowStepConfig(Node step) {
            // Read as a boolean attribute of the Step element itself, not from its children.
            hideForgotButton = step.getBooleanAttributeWithName("hideForgotButton");
            description = step.getAttributeWithName("description");
            for (Node field : step.getChildrenWithName("Field")) {
                FormField formField = new FormField(field.getAttributeWithName("hint"));
                fields.put(field.getAttributeWithName("name"), formField);
                fieldList.add(formField);
            }
            for (Node button : step.getChildrenWithName("Button")) {
                buttons.put(button.getAttributeWithName("name"), new FormButton(button.getAttributeWithName("title")));
            }
            for (Node extra : step.getChildrenWithName("Extra")) {
                // For example, type="boolean" with text " TRUE " stores Boolean.TRUE, because
                // Boolean.valueOf ignores case. Any other text, such as "yes", stores false.
                // Without that type, the trimmed text is stored as a String.
                String text = extra.getText().trim();
                extraData.put(extra.getAttributeWithName("name"),
                        "boolean".equals(extra.getAttributeWithName("type")) ? Boolean.valueOf(text) : text);
            }
        }
    }

    public static class FormField implements Serializable {

        private static final long serialVersionUID = 1L;

        public final String hint;

        public FormField(String hint) {
            this.hint = hint;
        }
    }

    public static class FormButton implements Serializable {

        private static final long serialVersionUID = 1L;

        public final String title;

        public FormButton(String title) {
            this.title = title;
        }
    }
}
