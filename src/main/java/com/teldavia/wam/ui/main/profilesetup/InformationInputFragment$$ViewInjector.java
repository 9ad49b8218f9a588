/*
 * Binds the views of the information input fragment's layout to its fields and clears them again.
 * inject looks up each of the fourteen views in source by resource id with
 * finder.findRequiredView, casts it with finder.castView and stores it in the matching field of
 * target. reset sets those same fields back to null. Any change to the fragment's @InjectView
 * fields has to be matched in both methods.
 */
package com.teldavia.wam.ui.main.profilesetup;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldavia.wam.R;

public class InformationInputFragment$$ViewInjector<T extends InformationInputFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup and cast is given a label naming the target field, so a failed lookup or cast can
   * report which field it was for. The field types on the fragment decide the cast type, so a
   * layout view of a different class fails here rather than later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_who_i_am, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_who_i_am, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_who_i_am, "field 'titleToolbarWhoIAm'");
    target.titleToolbarWhoIAm = finder.castView(view, R.id.toolbar_title_who_i_am, "field 'titleToolbarWhoIAm'");
    view = finder.findRequiredView(source, R.id.layout_who_i_am, "field 'layoutWhoIAm'");
    target.layoutWhoIAm = finder.castView(view, R.id.layout_who_i_am, "field 'layoutWhoIAm'");
    view = finder.findRequiredView(source, R.id.title_section_who_i_am, "field 'titleSectionWhoIAm'");
    target.titleSectionWhoIAm = finder.castView(view, R.id.title_section_who_i_am, "field 'titleSectionWhoIAm'");
    view = finder.findRequiredView(source, R.id.card_edit_text_who_i_am, "field 'cardViewEditTextWhoIAm'");
    target.cardViewEditTextWhoIAm = finder.castView(view, R.id.card_edit_text_who_i_am, "field 'cardViewEditTextWhoIAm'");
    view = finder.findRequiredView(source, R.id.edit_text_info, "field 'infoEditText'");
    target.infoEditText = finder.castView(view, R.id.edit_text_info, "field 'infoEditText'");
    view = finder.findRequiredView(source, R.id.character_count, "field 'charactersCount'");
    target.charactersCount = finder.castView(view, R.id.character_count, "field 'charactersCount'");
    view = finder.findRequiredView(source, R.id.assistant_text, "field 'helpAssistant'");
    target.helpAssistant = finder.castView(view, R.id.assistant_text, "field 'helpAssistant'");
    view = finder.findRequiredView(source, R.id.text_help_assistant_register, "field 'textHelpAssistant'");
    target.textHelpAssistant = finder.castView(view, R.id.text_help_assistant_register, "field 'textHelpAssistant'");
    view = finder.findRequiredView(source, R.id.text_title_suggested_tags, "field 'textTitleSuggestedTags'");
    target.textTitleSuggestedTags = finder.castView(view, R.id.text_title_suggested_tags, "field 'textTitleSuggestedTags'");
    view = finder.findRequiredView(source, R.id.card_suggested_tags, "field 'cardViewListSuggestedTags'");
    target.cardViewListSuggestedTags = finder.castView(view, R.id.card_suggested_tags, "field 'cardViewListSuggestedTags'");
    view = finder.findRequiredView(source, R.id.tags_list_recycler, "field 'recyclerTagList'");
    target.recyclerTagList = finder.castView(view, R.id.tags_list_recycler, "field 'recyclerTagList'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextButton'");
    target.nextButton = finder.castView(view, R.id.btn_next, "field 'nextButton'");
    view = finder.findRequiredView(source, R.id.btn_done, "field 'doneButton'");
    target.doneButton = finder.castView(view, R.id.btn_done, "field 'doneButton'");
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no views once reset is called. A
   * field added to inject but left out here would still hold its view.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.titleToolbarWhoIAm = null;
    target.layoutWhoIAm = null;
    target.titleSectionWhoIAm = null;
    target.cardViewEditTextWhoIAm = null;
    target.infoEditText = null;
    target.charactersCount = null;
    target.helpAssistant = null;
    target.textHelpAssistant = null;
    target.textTitleSuggestedTags = null;
    target.cardViewListSuggestedTags = null;
    target.recyclerTagList = null;
    target.nextButton = null;
    target.doneButton = null;
  }
}
