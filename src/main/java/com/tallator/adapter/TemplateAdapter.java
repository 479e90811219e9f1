/*
 * Adapts Template items to item_template rows through BaseRecycleAdapter, which takes the layout
 * id from getLayoutRes and the holder from getViewHolder. Each holder's bindItem loads a type icon
 * and the template's image through Glide, both with rounded corners, and sets the title text.
 */
package com.tallator.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.infraware.polarisoffice6.R;
import com.tallator.base.BaseRecycleAdapter;
import com.tallator.base.BaseViewHolder;
import com.tallator.model.Template;
import com.tallator.utils.RoundedCornersTransformation;

public class TemplateAdapter extends BaseRecycleAdapter<Template, TemplateAdapter.ViewHolder> {

    public TemplateAdapter(Context context, ItemClickListener itemClickListener) {
        super(context, itemClickListener);
    }

    @Override
    protected int getLayoutRes(int viewType) {
        return R.layout.item_template;
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Its fields are filled by TemplateAdapter$ViewHolder_ViewBinding, so the ids used here must
     * match the ones that class looks up.
     */
    class ViewHolder extends BaseViewHolder<Template> {
        @BindView(R.id.imgThumb)
        ImageView imgThumb;

        @BindView(R.id.imgType)
        ImageView imgType;

        @BindView(com.docxreader.docx.reader.office.R.id.tvTitle)
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Any type other than ".pptx" or ".xlsx" falls back to the docx icon. documentType must
         * not be null.
         */
        private int getTypeResource(Template model) {
            String documentType = model.getDocumentType();

            if (documentType.equals(".docx")) {
                return R.drawable.ic_docx;
            } else if (documentType.equals(".pptx")) {
                return R.drawable.ic_pptx;
            } else if (documentType.equals(".xlsx")) {
                return R.drawable.ic_xlxs;
            } else {
                return R.drawable.ic_docx;

            }

        }

        @Override
        public void bindItem(Template model) {
            // Both images use the same corner radius, read from the corners_template dimension in
            // pixels.
            int cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.corners_template);
            // load image
            Glide.with(context).load(getTypeResource(model))
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, cornerRadius, 5, RoundedCornersTransformation.CornerType.BOTTOM_LEFT)))
                    .into(imgType);
            // Glide loads the URL asynchronously into imgThumb. For a recycled holder, it replaces
            // any load still pending on that view.
            Glide.with(context).load(model.getImageUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, cornerRadius, 5)))
                    .into(imgThumb);
            tvTitle.setText(model.getTitle());
        }

    }

}
