/*
 * View and presenter pair: the presenter loads templates by category id, and the view shows them
 * with a progress indicator.
 */
package com.tallator.contract;

import com.tallator.model.Template;

import java.util.List;

public interface TemplateContract {
    interface TemplateIView {
        void loadData(List<Template> list);

        void setVisibleProgress(int visibility);
    }

    interface TemplateIPresenter {
        void loadData(int categoryId);
    }
}
