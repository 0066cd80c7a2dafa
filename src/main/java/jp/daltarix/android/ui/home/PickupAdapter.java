/*
 * Binds a mixed list of Pickup entries to a RecyclerView, choosing a layout per entry's cell type
 * and inflating it through data binding. getItemViewType returns the layout resource id itself,
 * and onCreateViewHolder passes that value straight to DataBindingUtil.inflate, so view type and
 * layout are one number. Ad cells fetch their prepared ad objects from the shared HomeFragment and
 * attach them to the row. When an ad is absent or failed, the fragment is asked to remove or
 * update that entry instead. Each bind ends by flushing pending bindings and installing a row
 * click listener.
 */
package jp.daltarix.android.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.List;

import jp.daltarix.android.R;
import jp.daltarix.android.ad.AdGenerationHome;
import jp.daltarix.android.ad.AdUtil;
import jp.daltarix.android.ad.DFPHome;
import jp.daltarix.android.ad.FiveHome;
import jp.daltarix.android.databinding.HomeFooterBinding;
import jp.daltarix.android.model.HomeFooter;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.Pickup;

public class PickupAdapter extends RecyclerView.Adapter {
    private List<Pickup> pickups;
    private OnRecyclerListener listener;
    private HomeFragment homeFragment;
    private Member member;

    PickupAdapter(List<Pickup> pickups, OnRecyclerListener listener, Member member,
                  HomeFragment fragment) {
        this.pickups = pickups;
        this.listener = listener;
        this.member = member;
        this.homeFragment = fragment;
    }

    /**
     * Looks the ad up by its id and position; a null or failed ad makes this bind ask the fragment
     * to remove the entry rather than show an empty row.
     */
    private void setupAdGeneration(ItemViewHolder holder, Pickup pickup) {
        AdGenerationHome adGen = homeFragment.getAdGenerationHome(pickup.getAd().getAdId(), pickup.getAd().getPosition());
        if (adGen != null && !adGen.isFailed()) {
            adGen.setView(holder.itemView);
        } else {
            homeFragment.removePickup(pickup);
        }
    }

    private void setupDFPHome(ItemViewHolder holder, Pickup pickup) {
        DFPHome dfp = homeFragment.getDFPHome(pickup.getAd().getAdId(), pickup.getAd().getPosition());
        if (dfp != null && !dfp.isFailed()) {
            dfp.setDFPView(holder.itemView);
        } else {
            homeFragment.removePickup(pickup);
        }
    }

    /**
     * Unlike the other ad paths, a missing or failed ad here asks the fragment to update entries
     * by the FIVE cell type and ad id rather than remove this one.
     */
    private void setupFive(ItemViewHolder holder, Pickup pickup) {
        FiveHome five = homeFragment.getFiveHome(pickup.getAd().getAdId(), pickup.getAd().getPosition());
        if (five != null && !five.isFailed()) {
            five.setFiveAdView(holder.itemView);
        } else {
            homeFragment.updatePickupByAdId(Pickup.CellType.FIVE, pickup.getAd().getAdId());
        }
    }

    private void setupFooter(ItemViewHolder holder, Pickup pickup) {
        HomeFooter footer = pickup.getHomeFooter();
        // The loaded flag lives on the footer model, so the ad request runs once per footer object
        // even when the row is rebound. It is set before loading, so a rebind during the load does
        // not send a second request.
        if (!footer.isLoaded()) {
            footer.setLoaded(true);
            final HomeFooterBinding homeFooterBinding = (HomeFooterBinding) holder.getBinding();

            homeFooterBinding.footerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError e) {
                    // Hiding the failed ad keeps an empty slot from taking space at the bottom of
                    // the list.
                    homeFooterBinding.footerAd.setVisibility(View.GONE);
                }
            });

            AdManagerAdRequest adRequest = new AdUtil()
                    .makeRequest(member, homeFragment.getContext())
                    .build();

            homeFooterBinding.footerAd.loadAd(adRequest);
            holder.getBinding().setVariable(2, footer);
        }
    }

    @Override
    public int getItemCount() {
        return pickups.size();
    }


    /**
     * Ids are plain positions, so an entry's id changes whenever entries before it are removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Layout resource ids double as view types. TODAY_BODY supplies its own view type, which must
     * therefore also be an inflatable layout id. Unknown cell types throw.
     */
    @Override
    public int getItemViewType(int position) {
        Pickup model = pickups.get(position);
        switch (model.getCellType()) {
            case FEED:
                return R.layout.list_feed_cell;
            case AD_GENERATION:
                return R.layout.list_adgeneration_cell;
            case DFP:
                return R.layout.list_ad_dfp_cell;
            case FIVE:
                return R.layout.list_ad_five_cell;
            case TODAY_BODY:
                return model.getTodayBody().getViewType();
            case HOME_FOOTER:
                return R.layout.home_footer;
            case PREMIUM_BANNER:
                return R.layout.list_ad_banner;
            default:
                throw new RuntimeException("invalid obj");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder instances.
        onBindViewHolder((ItemViewHolder) holder, position);
    }

    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Pickup Pickup = pickups.get(position);

        switch (Pickup.getCellType()) {
            case FEED:
                holder.getBinding().setVariable(1, Pickup.getFeed());
                break;
            case AD_GENERATION:
                setupAdGeneration(holder, Pickup);
                break;
            case DFP:
                setupDFPHome(holder, Pickup);
                break;
            case TODAY_BODY:
                holder.getBinding().setVariable(5, Pickup.getTodayBody());
                // Only some TODAY_BODY layouts contain this button, hence the null check.
                final View btn = holder.itemView.findViewById(R.id.btn_select_plan);
                if (btn != null) {
                    btn.setOnClickListener(v -> {
                        final HomeFragment fragment = this.homeFragment;
                        if (fragment != null) {
                            fragment.onPlanSelectionButtonClicked();
                        }
                    });
                }
                break;
            case FIVE:
                setupFive(holder, Pickup);
                break;
            case HOME_FOOTER:
                setupFooter(holder, Pickup);
                break;
            case PREMIUM_BANNER:
                // Premium banners go through the same DFP lookup, keyed by the entry's ad id and
                // position.
                setupDFPHome(holder, Pickup);
                break;
            default:
                break;
        }
        // Applies the variable changes now rather than on the next frame, so a recycled row does
        // not briefly show its previous content.
        holder.getBinding().executePendingBindings();
        // The lambda captures the position at bind time, and that is the value reported on click.
        holder.itemView.setOnClickListener(view -> listener.onRecyclerClicked(view, position));
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder
                .create(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        ItemViewHolder(ViewDataBinding _binding) {
            super(_binding.getRoot());
            binding = _binding;
        }

        /**
         * The view type is used directly as the layout resource. attachToParent is false because
         * RecyclerView attaches rows itself.
         */
        static ItemViewHolder create(LayoutInflater inflater, ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);
            return new ItemViewHolder(binding);
        }

        ViewDataBinding getBinding() {
            return binding;
        }

    }

}
