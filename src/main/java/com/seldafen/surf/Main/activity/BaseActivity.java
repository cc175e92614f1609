package com.seldafen.surf.Main.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldafen.newsurf.widget.LocaleManager;
import com.google.zxing.client.android.SimpleScannerActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.app.widget.MultiPartRequest;
import com.seldafen.surf.buy.adapter.item.PictureItem;
import com.seldafen.surf.coupon.adapter.item.CouponViewItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter;
import com.seldafen.surf.fragment.CustomShopMallMapFragment;
import com.seldafen.surf.fragment.ShopMapFragment;
import com.seldafen.surf.goods.adapter.item.GoodsFilterItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.gourmet.GpsUpdateListener;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.gourmet.RestReviewRatingsList;
import com.seldafen.surf.login.MyPage;
import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.map.CustomRestMap;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.ShopEvaluateList;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.shop.adapter.item.StatisticsListItem;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowInfo;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowList;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowFilterItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.tour.MyTour;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.BitmapUtil;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;
import com.seldafen.surf.util.helper.DeviceInfoHelper;
import com.seldafen.surf.util.helper.MyFusedLocationHelper;
import com.seldafen.surf.util.helper.ResolutionHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The class implements the raw Volley listener interfaces so it can pass itself as both listener
 * and error listener. createRequest(String) depends on this. Any request built here without its
 * own error listener reports failures to onErrorResponse below.
 */
public class BaseActivity extends AppCompatActivity
        implements Response.Listener, Response.ErrorListener {

    /**
     * Static, so one list is shared by every activity instance in the process. setActivities swaps
     * in a new empty list rather than clearing this one, so a reference obtained earlier from
     * getActivities keeps its old contents.
     */
    public static ArrayList<AppCompatActivity> activities = new ArrayList<>();
    /**
     * Holds the same array references as iConfig, exposed to subclasses. The camera set matches
     * the one the bottom-menu QR button requests.
     */
    protected static final String[] LOCATION_PERMISSIONS = iConfig.PERMISSIONS;
    protected static final String[] CAMERA_PERMISSIONS = iConfig.CAMERA_PERMISSIONS;

    /**
     * Set on every addHttpQueue call, but it only matters the first time, when it is used to build
     * mQueue.
     */
    Context mContext;
    /**
     * Holds the tag of the most recent addHttpQueue call and is overwritten each time. Each
     * request's listener captures its own final copy, so overwriting this field never mixes up
     * replies.
     */
    private String tag;
    /**
     * Created lazily by the first addHttpQueue call and reused afterwards. It is backed by
     * mHttpClient, so onCreate must have run before any addHttpQueue call.
     */
    public RequestQueue mQueue;
    public AbstractHttpClient mHttpClient;

    protected Config config = Config.getInstance();
    protected Uri mImageCaptureUri;
    protected File mImageFile;
    /**
     * Holds the toggle state computed by the latest setWish* call: "1" if the item was already
     * wished before the tap, otherwise "". Because it is an instance field, each new call
     * overwrites it.
     */
    private String mode = "";
    /**
     * Assigned only in setPopupWindow, and only when the given context implements the interface.
     * Otherwise it keeps whatever value it had before.
     */
    private OnPopupWindowClickListener mOnPopupWindowClickListener;
    /**
     * Bound by whichever of initToolbar4, initToolbar8 or setToolbar ran last. setToolbarTitle
     * needs one of them to have run first.
     */
    private TextView mTv_Title;
    /**
     * Records the fragment most recently installed by a change*Fragment method.
     */
    private Fragment mCurrFragment;
    /**
     * Only the dialog from the latest sendData call is kept here, so dismissProgressBar can close
     * only that one.
     */
    private ProgressDialog pDialog;

    /**
     * The three step arrays run in parallel: index k in each refers to reservation step k+1, and
     * all of them hold exactly four entries.
     */
    protected int[] idLl_Step = new int[] {
            R.id.ll_rsv_step_1, R.id.ll_rsv_step_2, R.id.ll_rsv_step_3, R.id.ll_rsv_step_4
    };

    protected int[] idTv_Step = new int[] {
            R.id.tv_rsv_step_1, R.id.tv_rsv_step_2, R.id.tv_rsv_step_3, R.id.tv_rsv_step_4
    };

    protected int[] idTv2_Step = new int[] {
            R.id.tv_rsv_step_1_2, R.id.tv_rsv_step_2_2, R.id.tv_rsv_step_3_2, R.id.tv_rsv_step_4_2
    };

    /**
     * This instance and retrofit2_2 both use Gson conversion but point at different base URLs. An
     * endpoint reaches one host or the other depending on which instance its proxy came from.
     */
    protected Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://tour-api.example/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    protected Retrofit retrofit2_2 = new Retrofit.Builder()
            .baseUrl("https://map-api.example")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Field initializers run before onCreate, so both service proxies are ready in every lifecycle
     * method.
     */
    protected APIService apiService = retrofit.create(APIService.class);
    protected APIService apiService2 = retrofit2_2.create(APIService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the activity is fully set up before Crashlytics and the
        // location helpers receive it.
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // Each activity instance gets its own client. It is used only when addHttpQueue builds
        // mQueue.
        mHttpClient = new DefaultHttpClient();

        // This runs at the end of onCreate, so a subclass that calls super.onCreate first gets the
        // location check before its own setup.
        turnGpsOn();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale must be applied here, not in onCreate, because the activity's resources are
        // resolved from this base context before onCreate runs.
        super.attachBaseContext(LocaleManager.Companion.setLocale(newBase));
    }

    /**
     * A no-op by default. It receives String bodies from createRequest(String) and JSONObject
     * bodies from sendData, so an override must check the object's type.
     */
    @Override
    public void onResponse(Object object) {

    }

    /**
     * The default error sink for createRequest, createPostRequest, sendDataPost and
     * sendDataPostMultipart. Because it is empty, failures stay silent unless a subclass overrides
     * it.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

    public void onCustomResponse(String json) {

    }

    /**
     * Receives GET bodies from createRequest(String, String). The tag identifies which
     * addHttpQueue call the body belongs to.
     */
    public void onCustomResponse(String json, String tag) {

    }

    /**
     * Receives POST bodies from createPostRequest, sendDataPost and sendDataPostMultipart, each
     * paired with the tag given at send time.
     */
    public void onPosResponse(String json, String tag) {

    }

    /**
     * Sends an untagged GET through the per-activity queue. The body reaches onResponse(Object) as
     * a String.
     */
    public void addHttpQueue(Context context, String strUrl) {
        mContext = context;

        // The queue is built once. Later calls reuse it even if they pass a different context.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext, new HttpClientStack(mHttpClient));
        }
        mQueue.add(createRequest(strUrl));
    }

    public void addHttpQueue(Context context, String strUrl, String tag) {
        mContext = context;
        this.tag = tag;

        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext, new HttpClientStack(mHttpClient));
        }
        // The tag goes into the request's own listener, so the later onCustomResponse callback
        // carries the right tag even if another call has replaced this.tag meanwhile.
        mQueue.add(createRequest(strUrl, this.tag));
    }

    public void addHttpQueue(Context context, String strUrl, final Map<String, String> param, String tag) {
        mContext = context;
        this.tag = tag;

        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext, new HttpClientStack(mHttpClient));
        }
        // POST replies go to onPosResponse, not onCustomResponse, which lets a subclass tell them
        // apart from tagged GETs.
        mQueue.add(createPostRequest(strUrl, param, this.tag));
    }

    public StringRequest createRequest(String strUrl) {
        // In Volley, method 0 is Request.Method.GET. Passing this activity for both callbacks
        // sends the success body to onResponse(Object).
        return new StringRequest(0, strUrl, this, this);
    }

    public StringRequest createRequest(String strUrl, final String tag) {
        // This anonymous listener turns Volley's single-argument callback into the two-argument
        // onCustomResponse, adding the tag captured at creation.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onCustomResponse(response, tag);
            }
        };

        return new StringRequest(0, strUrl, listener, this);
    }

    public StringRequest createPostRequest(String strUrl, final Map<String, String> param, final String tag) {
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onPosResponse(response, tag);
            }
        };

        // Volley form-encodes whatever map getParams returns as the POST body.
        return new StringRequest(Request.Method.POST, strUrl, listener, this) {
            @Override
            protected Map<String, String> getParams() {
                return param;
            }
        };
    }

    public void sendData(String strUrl, final String tag) {
        // The local final reference lets each callback close the dialog it opened, even if a later
        // sendData call has already replaced pDialog.
        final ProgressDialog dialog = new ProgressDialog(this);
        pDialog = dialog;
        pDialog.setMessage("Loading...");
        // The dialog cannot be cancelled, so it stays on screen until the request succeeds or
        // fails.
        pDialog.setCancelable(false);
        pDialog.show();

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, strUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // On success the JSONObject is delivered first and the dialog is closed
                        // afterwards. On failure the dialog is only closed and onErrorResponse is
                        // not called.
                        BaseActivity.this.onResponse(response);
                        dialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
            }
        });

        // The first attempt times out after 10000 ms, and retries follow Volley's default count
        // and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Unlike addHttpQueue, this goes through the app-wide queue held by AppController, with
        // the tag attached to the request.
        AppController.getInstance().addToRequestQueue(req, tag);
    }

    /**
     * Sends a form POST through the app-wide queue. Success goes to onPosResponse with the tag and
     * failure goes to onErrorResponse.
     */
    public void sendDataPost(String strUrl, final String tag, final HashMap<String, String> req) {
        StringRequest strReq = new StringRequest(Request.Method.POST, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onPosResponse(response, tag);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.this.onErrorResponse(error);
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() {
                // The caller's map is returned as it is, so its entries become the form fields.
                return req;
            }
        };

        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(strReq, tag);
    }

    /**
     * params become text parts and fileparams become file parts. The map from getImageMap or
     * getImageMap2 matches the fileparams shape.
     */
    public void sendDataPostMultipart(String strUrl, final String tag,
                                      Map<String, String> params, Map<String, File> fileparams) {
        MultiPartRequest multiPartRequest = new MultiPartRequest(
                strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Multipart replies use the same onPosResponse hook as plain POSTs, so the
                        // tag is the only way to tell them apart.
                        onPosResponse(response, tag);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.this.onErrorResponse(error);
            }
        }, params, fileparams);

        multiPartRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(multiPartRequest, tag);
    }

    /**
     * Connectivity is checked before any call is made. When offline only a toast is shown, and
     * neither onCustomResponse nor onCustomFailure fires.
     */
    protected void loadWishGoods(HashMap<String, String> req, final String isDelete) {
        if(NetworkUtils.isConnected(this)) {
            // A new service proxy is built from retrofit on each call. It targets the same base
            // URL as apiService.
            Call<CodeItem> call = retrofit.create(APIService.class).setTourGoods(req);

            call.enqueue(new retrofit2.Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response) {
                    // The isDelete argument is the mode value captured when the request was built.
                    // It reaches the three-argument onCustomResponse so the subclass knows whether
                    // this was a removal.
                    onCustomResponse(call, response, isDelete);
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    onCustomFailure(call, t);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shop results go to onCustomResponse2 and onCustomFailure2. This keeps them apart from goods,
     * coupon and brand results, which use onCustomResponse and onCustomFailure.
     */
    protected void loadWishShop(HashMap<String, String> req, final String isDelete) {
        if(NetworkUtils.isConnected(this)) {
            Call<CodeItem> call = retrofit.create(APIService.class).setTourShop(req);

            call.enqueue(new retrofit2.Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response) {
                    onCustomResponse2(call, response, isDelete);
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    onCustomFailure2(call, t);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls the same setTourShop endpoint as loadWishShop. Success arrives at onCustomResponse2,
     * like shop results, while failure arrives at onCustomFailure, like goods results.
     */
    protected void loadWishRest(HashMap<String, String> req, final String isDelete) {
        if(NetworkUtils.isConnected(this)) {
            Call<CodeItem> call = retrofit.create(APIService.class).setTourShop(req);
            call.enqueue(new retrofit2.Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response) {
                    onCustomResponse2(call, response, isDelete);
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    onCustomFailure(call, t);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Coupon wishes use the setSurfUserPublicCoupon endpoint and report through onCustomResponse
     * and onCustomFailure.
     */
    protected void loadWishCoupon(HashMap<String, String> req, final String isDelete) {
        if(NetworkUtils.isConnected(this)) {
            Call<CodeItem> call = retrofit.create(APIService.class).setSurfUserPublicCoupon(req);

            call.enqueue(new retrofit2.Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response) {
                    onCustomResponse(call, response, isDelete);
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    onCustomFailure(call, t);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Brand wishes use the setTourBrand endpoint and report through onCustomResponse and
     * onCustomFailure.
     */
    protected void loadWishBrand(HashMap<String, String> req, final String isDelete) {
        if(NetworkUtils.isConnected(this)) {
            Call<CodeItem> call = retrofit.create(APIService.class).setTourBrand(req);

            call.enqueue(new retrofit2.Callback<CodeItem>() {
                @Override
                public void onResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response) {
                    onCustomResponse(call, response, isDelete);
                }

                @Override
                public void onFailure(Call<CodeItem> call, Throwable t) {
                    onCustomFailure(call, t);
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A fire-and-forget helper. The reply is ignored and a failure is only printed to the log.
     */
    public void setEnqueue(Call<CodeItem> call) {
        call.enqueue(new retrofit2.Callback<CodeItem>() {
            @Override
            public void onResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response) {

            }

            @Override
            public void onFailure(Call<CodeItem> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void onCustomResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response) {

    }

    public void onCustomResponse(Object obj) {

    }

    /**
     * Receives results from loadWishGoods, loadWishCoupon and loadWishBrand. isDelete is "1" when
     * the item was wished before the tap.
     */
    public void onCustomResponse(Call<CodeItem> call, retrofit2.Response<CodeItem> response, String isDelete) {

    }

    /**
     * Receives successful results from loadWishShop and loadWishRest, with the same isDelete
     * meaning.
     */
    public void onCustomResponse2(Call<CodeItem> call, retrofit2.Response<CodeItem> response, String isDelete) {

    }

    public void onCustomFailure(Call<CodeItem> call, Throwable t) {

    }

    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {

    }

    /**
     * Adds goods to a specific tour. mode is always "", so the callback receives "" as isDelete
     * and the shared mode field is not touched.
     */
    protected void setTourGoods(GoodsItem item, String tourNo) {
        HashMap<String, String> req = new HashMap<>();
        req.put("no_tour", tourNo);
        // The user number comes from the login info stored in Config. The region comes from the
        // currently stored city.
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this)); /*저장지역정보*/
        req.put("goods_no", item.getGoods_no());
        req.put("shopping_no", "");
        req.put("mode", "");
        loadWishGoods(req, "");
    }

    /**
     * Toggles the user's own wish for goods, with no tour attached. For example, getIs_wish() "1"
     * gives mode "1", which is sent and echoed back as isDelete. Any other value, such as "0",
     * gives "". getIs_wish() must not return null, because equals is called on it.
     */
    protected void setWishGoods(GoodsItem item, String poiNo, String price) {
        HashMap<String, String> req = new HashMap<>();
        req.put("no_tour", "");
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this)); /*저장지역정보*/
        req.put("goods_no", item.getGoods_no());
        req.put("poi_no", poiNo);
        req.put("shopping_no", "");

        /*찜했으면 찜 해제. 찜을 안했으면 찜하기*/
        mode = item.getIs_wish().equals("1") ? "1" : "";
        req.put("mode", mode);

        req.put("quantity", "1");
        req.put("price", price);

        loadWishGoods(req, mode);
    }

    /**
     * Adds a shop-like place to a tour. The gubun comes from the item itself, whereas the setWish*
     * methods below hard-code "S", "R" or "M".
     */
    protected void setTourShop(CommShopListItem item, String tourNo) {
        HashMap<String, String> req = new HashMap<>();
        req.put("no_tour", tourNo);
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this));
        req.put("poi_no", item.getPoi_no()); /*찜하려는 컨텐츠 고유번호(PLOI 고유번호)*/
        req.put("gubun", item.getGubun());
        // The language code is upper-cased before it is sent.
        req.put("lang", new AppController().getLangCode(this).toUpperCase());
        req.put("mode", "");

        loadWishShop(req, "");
    }

    /**
     * A shop-wish variant that also sends a goods number. The toggle state comes from
     * getIs_tour_shop(), not getIs_wish().
     */
    protected void setWishShop(CommShopListItem item, String goodsNo) {
        HashMap<String, String> req = new HashMap<>();
        req.put("no_tour", "");
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this));
        req.put("poi_no", item.getPoi_no()); /*찜하려는 컨텐츠 고유번호(PLOI 고유번호)*/
        req.put("goods_no", goodsNo);
        req.put("gubun", "S");
        req.put("lang", new AppController().getLangCode(this).toUpperCase());

        /*찜했으면 찜 해제. 찜을 안했으면 찜하기*/
        mode = item.getIs_tour_shop().equals("1") ? "1" : "";
        req.put("mode", mode);

        loadWishShop(req, mode);
    }

    /**
     * Unlike the overload above, poi_no here comes from getNo() rather than getPoi_no(), and no
     * goods_no is sent.
     */
    protected void setWishShop(CommShopListItem item) {
        HashMap<String, String> req = new HashMap<>();
        req.put("no_tour", "");
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this));
        req.put("poi_no", item.getNo()); /*찜하려는 컨텐츠 고유번호(PLOI 고유번호)*/
        req.put("gubun", "S");
        req.put("lang", new AppController().getLangCode(this).toUpperCase());

        /*찜했으면 찜 해제. 찜을 안했으면 찜하기*/
        mode = item.getIs_tour_shop().equals("1") ? "1" : "";
        req.put("mode", mode);

        loadWishShop(req, mode);
    }

    /**
     * Sends gubun "R" through loadWishRest. Success therefore reaches onCustomResponse2 and
     * failure reaches onCustomFailure.
     */
    protected void setWishRest(CommShopListItem item) {
        HashMap<String, String> req = new HashMap<>();
        req.put("no_tour", "");
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this));
        req.put("poi_no", item.getPoi_no()); /*찜하려는 컨텐츠 고유번호(PLOI 고유번호)*/
        req.put("gubun", "R");
        req.put("lang", new AppController().getLangCode(this).toUpperCase());

        /*찜했으면 찜 해제. 찜을 안했으면 찜하기*/
        mode = item.getIs_tour_shop().equals("1") ? "1" : "";
        req.put("mode", mode);

        loadWishRest(req, mode);
    }

    /**
     * Sends gubun "M" but goes through loadWishShop, so mall results arrive at onCustomResponse2
     * and onCustomFailure2, the same hooks as shops.
     */
    protected void setWishMall(CommShopListItem item) {
        HashMap<String, String> req = new HashMap<>();
        req.put("no_tour", "");
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this));
        req.put("poi_no", item.getPoi_no()); /*찜하려는 컨텐츠 고유번호(PLOI 고유번호)*/
        req.put("gubun", "M");
        req.put("lang", new AppController().getLangCode(this).toUpperCase());

        /*찜했으면 찜 해제. 찜을 안했으면 찜하기*/
        mode = item.getIs_tour_shop().equals("1") ? "1" : "";
        req.put("mode", mode);

        loadWishShop(req, mode);
    }

    /*여행가찜하기*/
    protected void setTourCoupon(CouponListItem item, String tag) {
        // The coupon requests use the key tour_no, where goods and shop requests use no_tour. Here
        // the tag parameter carries the tour number, and mode is always "".
        HashMap<String, String> req = new HashMap<>();
        req.put("tour_no", tag);
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this));
        req.put("coupon_no", item.getCoupon_no()); /*쿠폰 고유번호*/
        req.put("mode", "");

        loadWishCoupon(req, "");
    }

    /*내공용 찜하기*/
    protected void setWishCoupon(CouponListItem item) {
        // Toggle state comes from getIs_wish_coupon(), which must not be null.
        HashMap<String, String> req = new HashMap<>();
        req.put("tour_no", "");
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this));
        req.put("coupon_no", item.getCoupon_no()); /*쿠폰 고유번호*/

        /*찜했으면 찜 해제. 찜을 안했으면 찜하기*/
        mode = item.getIs_wish_coupon().equals("1") ? "1" : "";
        req.put("mode", mode);

        loadWishCoupon(req, mode);
    }

    /*내공용 찜하기*/
    protected void setWishCoupon(CouponViewItem item, String couponNo) {
        // Same as the overload above, except the coupon number comes from the argument and not
        // from the item.
        HashMap<String, String> req = new HashMap<>();
        req.put("tour_no", "");
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this));
        req.put("coupon_no", couponNo); /*쿠폰 고유번호*/

        /*찜했으면 찜 해제. 찜을 안했으면 찜하기*/
        mode = item.getIs_wish_coupon().equals("1") ? "1" : "";
        req.put("mode", mode);

        loadWishCoupon(req, mode);
    }

    /**
     * The brand number is taken from the item's owner number, and the toggle state from
     * getIs_wish().
     */
    protected void setWishBrand(CommShopListItem item) {
        HashMap<String, String> req = new HashMap<>();
        req.put("tour_no", "");
        req.put("user_no", config.getLoginInfo(this).getNo());
        req.put("region", config.getCityNo(this));
        req.put("brand_no", item.getOwner_no()); /*브랜드 고유번호*/

        /*찜했으면 찜 해제. 찜을 안했으면 찜하기*/
        mode = item.getIs_wish().equals("1") ? "1" : "";
        req.put("mode", mode);

        loadWishBrand(req, mode);
    }

    /**
     * Flips the local wish flag after a brand toggle. Pass the state from before the tap: "1"
     * becomes "0", and any other value becomes "1". position must be a valid index.
     */
    public void setIsWishBrand(ArrayList<CommShopListItem> arrayList, String isWish, int position) {
        if(isWish.equals("1")) {
            arrayList.get(position).setIs_wish("0");
        } else {
            arrayList.get(position).setIs_wish("1");
        }
    }

    /**
     * Builds an OkHttp client with 20-second connect, write and read timeouts. The Retrofit fields
     * above are built without it.
     */
    protected OkHttpClient getRequestHeader() {
        return new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /*필터있음*/
    protected void initToolbar4(final int requestCode) {
        // The requestCode decides which filter screen opens: 100 opens TotalSearch TYPE 1, 120 and
        // 401 open TYPE 2, 400 opens TYPE 3, and any other code hides the filter button.
        LinearLayout back = (LinearLayout)findViewById(R.id.ll_top_header4_back);
        LinearLayout filter = (LinearLayout)findViewById(R.id.ll_top_header4_filter2);
        mTv_Title = (TextView)findViewById(R.id.tv_top_header4_title2);

        switch (requestCode) {
            case 100:
                filter.setVisibility(View.VISIBLE);
                filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*매장 필터*/
                        Intent intent = new Intent(BaseActivity.this, TotalSearch.class);
                        intent.putExtra("TYPE", 1);
                        startActivity(intent);
                    }
                });

                break;
            case 120:
                filter.setVisibility(View.VISIBLE);
                filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*기념품 필터*/
                        Intent intent = new Intent(BaseActivity.this, TotalSearch.class);
                        intent.putExtra("TYPE", 2);
                        startActivity(intent);
                    }
                });

                break;
            case 400:
                filter.setVisibility(View.VISIBLE);
                filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /*브랜드 전체 필터*/
                        Intent intent = new Intent(BaseActivity.this, TotalSearch.class);
                        intent.putExtra("TYPE", 3);
                        startActivity(intent);
                    }
                });

                break;
            case 401:
                filter.setVisibility(View.VISIBLE);
                filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BaseActivity.this, TotalSearch.class);
                        intent.putExtra("TYPE", 2);
                        startActivity(intent);
                    }
                });

                break;
            default:
                filter.setVisibility(View.GONE);

                break;
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For request code 404 the onBackClick hook runs before the activity finishes.
                // Every other code just finishes.
                if(requestCode != 404) {
                    finish();
                } else {
                    onBackClick();
                }

                finish();
            }
        });
    }

    protected void initToolbar8() {
        // This toolbar only forwards its two buttons to the onCompleteClick and onCancelClick
        // hooks, so a subclass supplies the behaviour.
        LinearLayout ll_complete = (LinearLayout)findViewById(R.id.ll_top_header_8_complete);
        LinearLayout ll_cancel = (LinearLayout)findViewById(R.id.ll_top_header_8_cancel);
        mTv_Title = (TextView)findViewById(R.id.tv_top_header_8_title);

        ll_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompleteClick();
            }
        });

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });
    }

    /**
     * An empty hook for back presses from initToolbar4, reached only with request code 404.
     */
    protected void onBackClick() {

    }

    protected void onCompleteClick() {

    }

    protected void onCancelClick() {

    }

    /**
     * Binds the custom toolbar's title view before setting the text, so the layout must contain
     * tv_custom_toolbar_title.
     */
    protected void setToolbar(String title) {
        mTv_Title = (TextView)findViewById(R.id.tv_custom_toolbar_title);
        setToolbarTitle(title);
    }

    public void dismissProgressBar() {
        // Does nothing if sendData was never called. Otherwise it closes only the latest dialog.
        if (pDialog != null) pDialog.dismiss();
    }

    protected void setToolbarTitle(String title) {
        // The title is parsed as HTML, so markup such as bold tags renders and entity sequences
        // are decoded.
        mTv_Title.setText(Html.fromHtml(title));
    }

    protected void setToolbarTitle(int resId) {
        mTv_Title.setText(resId);
    }

    /**
     * Both tab title ids must be in the current layout, or findViewById returns null and setText
     * fails.
     */
    protected void setTabTitle(String title1, String title2) {
        TextView tv_TabTitle1 = (TextView)findViewById(R.id.tv_common_tab_title1);
        TextView tv_TabTitle2 = (TextView)findViewById(R.id.tv_common_tab_title2);

        tv_TabTitle1.setText(title1);
        tv_TabTitle2.setText(title2);
    }

    protected void setTabTitle(int resId1, int resId2) {
        TextView tv_TabTitle1 = (TextView)findViewById(R.id.tv_common_tab_title1);
        TextView tv_TabTitle2 = (TextView)findViewById(R.id.tv_common_tab_title2);

        tv_TabTitle1.setText(resId1);
        tv_TabTitle2.setText(resId2);
    }

    /**
     * Builds the file parts for a multipart upload. Only items with a local file and no photo URL
     * are included. Any file over 150 KB is first replaced by a resized PNG, and the item is
     * updated to point at that PNG. Keys use the item's original list index, so skipped items
     * leave gaps: items 0 and 2 give upfile[0] and upfile[2]. An empty list still yields a single
     * upfile[] entry instead of an empty map.
     */
    public Map<String, File> getImageMap(ArrayList<PictureItem> pictureItems) {
        Map<String, File> params = new HashMap<>();
        double size;

        if(pictureItems.size() > 0) {
            for(int i = 0; i < pictureItems.size(); i++) {
                if(pictureItems.get(i).getFile() != null && pictureItems.get(i).getPhotoUrl() == null) {
                    File file = new File(pictureItems.get(i).getFile().getPath());
                    size = file.length();

                    // The threshold is in kilobytes, computed as bytes divided by 1024. For
                    // example, 200000 bytes is about 195.3 KB and gets resized, while 150000 bytes
                    // is about 146.5 KB and is kept as it is.
                    if(size / 1024.0 > 150.0) {
                        int nOrientation = BitmapUtil.GetExifOrientation(pictureItems.get(i).getFile().toString());
                        Bitmap originalBit = BitmapFactory.decodeFile(pictureItems.get(i).getFile().getPath());
                        //리사이즈 사이즈 조절
                        int toHeight = (500*originalBit.getHeight()) / originalBit.getWidth();
                        originalBit = Bitmap.createScaledBitmap(originalBit, 500, toHeight, true);
                        originalBit = BitmapUtil.GetRotatedBitmap(originalBit, nOrientation);
                        // The split is on a literal dot and only the part before the first dot is
                        // kept. For example, "a.b.jpg" gives "a", and the saved name becomes
                        // "a_resize_500x375.png".
                        String[] temp = pictureItems.get(i).getFile().getName().split("\\.");
                        String SaveImagePath = BitmapUtil.saveBitmapToPng(originalBit,  temp[0] + "_resize_500x" + toHeight + ".png");
                        // After this the item points at the resized file. Because that file is
                        // usually much smaller, a repeat call on the same list will often skip
                        // resizing.
                        pictureItems.get(i).setFile(new File(SaveImagePath));
                    }

                    if (!TextUtils.isEmpty(pictureItems.get(i).getFile().getPath())
                            && !pictureItems.get(i).getFile().getPath().startsWith("http://")) {
                        params.put("upfile[" + i + "]", new File(pictureItems.get(i).getFile().getPath()));
                    }
                }
            }
        } else {
            // This is the only branch that adds an entry without a real picture. getImageMap2
            // returns an empty map in the same case.
            params.put("upfile[]", new File(""));
        }

        return params;
    }

    /**
     * Works like getImageMap but checks the item's filePath and photo URL strings for emptiness
     * instead of null, and returns an empty map for an empty list.
     */
    public Map<String, File> getImageMap2(ArrayList<CustomPictureItem> customPictures) {
        Map<String, File> params = new HashMap<>();
        double size;

        if(customPictures.size() > 0) {
            for(int i = 0; i < customPictures.size(); i++) {
                String filePath = customPictures.get(i).getFilePath();

                if(!TextUtils.isEmpty(filePath) && TextUtils.isEmpty(customPictures.get(i).getPhotoUrl())) {
                    File file = new File(filePath);
                    size = file.length();

                    if(size / 1024.0 > 150.0) {
                        int nOrientation = BitmapUtil.GetExifOrientation(filePath);
                        Bitmap originalBit = BitmapFactory.decodeFile(filePath);
                        //리사이즈 사이즈 조절
                        int toHeight = (500*originalBit.getHeight()) / originalBit.getWidth();
                        originalBit = Bitmap.createScaledBitmap(originalBit, 500, toHeight, true);
                        originalBit = BitmapUtil.GetRotatedBitmap(originalBit, nOrientation);
                        String[] temp = customPictures.get(i).getFileName().split("\\.");
                        String SaveImagePath = BitmapUtil.saveBitmapToPng(originalBit,  temp[0] + "_resize_500x" + toHeight + ".png");
                        customPictures.get(i).setFile(new File(SaveImagePath));
                    }

                    // This reads getFile(), not filePath. An item that passes the check above but
                    // is not resized must therefore already have a File set, or this line fails.
                    if (!TextUtils.isEmpty(customPictures.get(i).getFile().getPath())
                            && !customPictures.get(i).getFile().getPath().startsWith("http://")) {
                        params.put("upfile[" + i + "]", new File(customPictures.get(i).getFile().getPath()));
                    }
                }
            }
        } else {
            return params;
        }

        return params;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 1 is the one the bottom menu's QR button passes to PermissionUtil. Once
        // granted, the scanner opens here; if refused, a dialog is shown instead. Other codes only
        // reach super.
        if(requestCode == 1) {
            if(PermissionUtil.verifyPermission(grantResults)) {
                Intent intent = new Intent(this, SimpleScannerActivity.class);
                startActivity(intent);
            } else {
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT5, "", getString(R.string.s7088))
                        .show(getSupportFragmentManager(), "PERMISSION");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 292 is handled, and only a RESULT_OK result shows the toast. Other results are
        // ignored here.
        switch (requestCode) {
            case 292:
                if(resultCode == RESULT_OK) {
                    Toast.makeText(this, "위치 사용 가능", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Fragments shown this way go into login_container and onto the back stack under their tag.
     * commitAllowingStateLoss lets this run after state has been saved, at the cost of losing the
     * change if the activity is restored. A null fragment is ignored.
     */
    public void setTransaction(Fragment fragment, String tag) {
        if(fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.login_container, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commitAllowingStateLoss();
        }
    }

    public void switchFragment(Fragment targetFragment) {
        switchFragment(targetFragment, false);
    }

    /**
     * Replaces whatever is in layout_content. If commit is called after state has been saved it
     * throws IllegalStateException. The catch below logs that and drops the transaction.
     */
    public void switchFragment(Fragment targetFragment, boolean isAddToBackStack) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.layout_content, targetFragment);

            if(isAddToBackStack) {
                transaction.addToBackStack(null);
            }

            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the fragment instead of replacing, so earlier fragments stay attached. isVisible then
     * decides whether the new one starts shown or hidden.
     */
    public void switchFragment(Fragment targetFragment, boolean isAddToBackStack, boolean isVisible) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.layout_content, targetFragment);

            if(isAddToBackStack) {
                transaction.addToBackStack(null);
            }

            if(isVisible) {
                transaction.show(targetFragment);
            } else {
                transaction.hide(targetFragment);
            }

            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing below API 23 or when every permission is already granted. Otherwise the answer
     * comes back through onRequestPermissionsResult with the same requestCode.
     */
    public void checkPermission(String[] permissions, int requestCode) {
        if(Build.VERSION.SDK_INT >= 23) {
            if(!hasPermissions(BaseActivity.this, permissions)) {
                requestPermissions(permissions, requestCode);
            }
        }
    }

    /**
     * Returns false as soon as any permission is not granted. For example, {granted, denied}
     * returns false at the second entry. It returns true below API 23, or when the context or the
     * array is null.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if(Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for(String permission : permissions) {
                if(ActivityCompat.checkSelfPermission(context, permission)!= PackageManager.PERMISSION_GRANTED) {
                    return false;
                } else if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_DENIED){
                    continue;
                }
            }
        }

        return true;
    }

    public void initBottomMenu(boolean isSurfrisingIC) {
        final LinearLayout layout_Home = (LinearLayout)findViewById(R.id.ll_custom_bottom_menu_home);
        LinearLayout layout_ShoppingTip = (LinearLayout)findViewById(R.id.ll_custom_bottom_menu_shopping_tip);
        LinearLayout layout_Tour = (LinearLayout)findViewById(R.id.ll_custom_bottom_menu_tour);
        LinearLayout layout_QrCode = (LinearLayout)findViewById(R.id.ll_custom_bottom_menu_qrcode);
        LinearLayout layout_MyPage = (LinearLayout)findViewById(R.id.ll_custom_bottom_menu_mypage);

        try {
            // The shopping-tip button shows only when the stored city's menu set has tip "1". Any
            // exception on the way, such as missing city info, hides the button.
            if(config.getCityInfo(this).getMenuSet().getTip().equals("1")) {
                layout_ShoppingTip.setVisibility(View.VISIBLE);
            } else {
                layout_ShoppingTip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            layout_ShoppingTip.setVisibility(View.GONE);
        }

        // When the flag is true the tour button is hidden, but its click listener is still
        // attached below.
        if(isSurfrisingIC) {
            layout_Tour.setVisibility(View.GONE);
        }

        //홈
        layout_Home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, Launcher.class);
                // CLEAR_TOP clears the activities above an existing Launcher, and finish() also
                // closes this screen, so home acts as a reset of the stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        //쇼핑꿀팁
        layout_ShoppingTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, ShoppingTipNowList.class);
                startActivity(intent);
            }
        });

        //여행
        layout_Tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, MyTour.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        //qr코드
        layout_QrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 23 and above, the scanner opens here only if PermissionUtil returns true.
                // Otherwise a grant arrives through onRequestPermissionsResult under code 1, which
                // then opens the scanner.
                if(Build.VERSION.SDK_INT >= 23) {
                    if(PermissionUtil.checkAndRequestPermission(BaseActivity.this, 1, iConfig.CAMERA_PERMISSIONS)) {
                        Intent intent = new Intent(BaseActivity.this, SimpleScannerActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(BaseActivity.this, SimpleScannerActivity.class);
                    startActivity(intent);
                }
            }
        });

        //마이페이지
        layout_MyPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.this, MyPage.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Computes loadCount minus the items covered by earlier pages, truncated to int. For example,
     * loadCount 45, currPage 3 and reqCount 20 give 45 - 20*floor(2) = 5. Page 1 returns loadCount
     * unchanged.
     */
    public int getFirstPageLen(int loadCount, double currPage, double reqCount) {
        double len = loadCount - reqCount * Math.floor(currPage - 1);
        int result = (int)len;
        return result;
    }

    /**
     * Shows at most two tip rows from arr in ll_List. Tapping a row opens that tip's detail
     * screen, and tapping the place name opens the shop screen. An empty list only hides ll_More
     * and leaves ll_Container and the old rows as they were.
     */
    public void initShoppingTipNowList(final ArrayList<ShoppingTipNowItem> arr, LinearLayout ll_Container
            , LinearLayout ll_List, LinearLayout ll_More, final int type, final String no) {
        final int ROW_COUNT = 2;
        int rows;

        if(arr.size() > 0) {
            ll_Container.setVisibility(View.VISIBLE);
            ll_More.setVisibility(View.VISIBLE);
            // Old rows are removed first so repeated calls replace the list instead of appending
            // to it.
            ll_List.removeAllViews();

            // rows = min(size, 2). For example, a list of 5 shows 2 rows, and a list of 1 shows 1.
            if(arr.size() < ROW_COUNT) {
                rows = arr.size();
            } else {
                rows = ROW_COUNT;
            }

            for(int i = 0; i < rows; i++) {
                // The row is inflated without a parent and then added, so it is attached even when
                // its item is null. In that case it stays blank and has no click handlers.
                final View view = View.inflate(this, R.layout.row_shopping_tip_now, null);
                ll_List.addView(view);

                TextView tv_Comment = (TextView)view.findViewById(R.id.tv_shopping_tip_now_comment);
                TextView tv_RegDate = (TextView)view.findViewById(R.id.tv_shopping_tip_now_reg_date);
                final TextView tv_Name = (TextView)view.findViewById(R.id.tv_shopping_tip_now_name);
                TextView tv_Distance = (TextView)view.findViewById(R.id.tv_shopping_tip_now_distance);
                TextView tv_Area = (TextView)view.findViewById(R.id.tv_shopping_tip_now_area);
                TextView tv_LikeCount = (TextView)view.findViewById(R.id.tv_shopping_tip_now_like_cnt);
                TextView tv_ReplyCount = (TextView)view.findViewById(R.id.tv_shopping_tip_now_reply_cnt);
                ImageView iv_Thumbnail = (ImageView)view.findViewById(R.id.iv_shopping_tip_now_thumbnail);

                final ShoppingTipNowItem item = arr.get(i);

                if(item != null) {
                    // getComment() must not be null, because trim() is called on it.
                    tv_Comment.setText(item.getComment().trim());
                    // The name is underlined only when the tip has a place number. This matches
                    // the name click handler, which opens ShopInfo only in that case.
                    if(!TextUtils.isEmpty(item.getPoi_no())) {
                        tv_Name.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }
                    tv_Name.setText(Html.fromHtml(item.getPoi_name()));
                    tv_RegDate.setText(item.getHour_format());
                    tv_Distance.setText(item.getDistance());
                    tv_LikeCount.setText(item.getLike_cnt());
                    tv_ReplyCount.setText(item.getComment_cnt());

                    RequestManager requestManager = Glide.with(this);
                    // The thumbnail comes from the first file URL. A null or empty list, or an
                    // empty first URL, shows the placeholder background instead.
                    if(!TypeHelper.isNullOrEmpty(item.getFile_url())) {
                        if(!TextUtils.isEmpty(item.getFile_url().get(0).getFile_url())) {
                            if(requestManager != null)
                                requestManager.load(item.getFile_url().get(0).getFile_url()).into(iv_Thumbnail);
                        } else {
                            iv_Thumbnail.setBackgroundResource(R.drawable.photo_empty);
                        }
                    } else {
                        iv_Thumbnail.setBackgroundResource(R.drawable.photo_empty);
                    }

                    // The row stores its index as a tag. The click handler reads the position back
                    // from the tag and looks up arr, so arr must not change size while the rows
                    // are on screen.
                    view.setTag(i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final int pos = (int)v.getTag();

                            Intent intent = new Intent(BaseActivity.this, ShoppingTipNowInfo.class);
                            intent.putExtra("TYPE", type);
                            intent.putExtra("TIP_NO", arr.get(pos).getTip_no());
                            intent.putExtra("NO", no);
                            startActivity(intent);
                        }
                    });

                    tv_Name.setTag(i);
                    tv_Name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final int pos = (int)v.getTag();
                            if(!TextUtils.isEmpty(item.getPoi_no())) {
                                Intent intent = new Intent(BaseActivity.this, ShopInfo.class);
                                intent.putExtra("NO", arr.get(pos).getPoi_no());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        } else {
            ll_More.setVisibility(View.GONE);
        }
    }

    public Fragment getCurrFragment() {
        return mCurrFragment;
    }

    /**
     * A non-empty list replaces layout_content with the map fragment, without using the back
     * stack, and records the fragment in mCurrFragment. An empty list only shows a toast and
     * leaves the current fragment in place.
     */
    public void changeCustomShopMallFragment(ArrayList<CommShopListItem> shopItems) {
        if(shopItems.size() > 0) {
            /*지도 - 다녀개 매장임*/
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SHOP_LIST", shopItems);
            CustomShopMallMapFragment mFragment = new CustomShopMallMapFragment();
            mFragment.setArguments(bundle);
            switchFragment(mFragment);
            mCurrFragment = mFragment;
        } else {
            Toast.makeText(this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same as above, with the city number added under PICK_NO.
     */
    public void changeCustomShopMallFragment(ArrayList<CommShopListItem> shopItems, String cityNo) {
        if(shopItems.size() > 0) {
            /*지도 - 다녀개 매장임*/
            Bundle bundle = new Bundle();
            bundle.putString("PICK_NO", cityNo);
            bundle.putParcelableArrayList("SHOP_LIST", shopItems);
            CustomShopMallMapFragment mFragment = new CustomShopMallMapFragment();
            mFragment.setArguments(bundle);
            switchFragment(mFragment);
            mCurrFragment = mFragment;
        } else {
            Toast.makeText(this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same as the PICK_NO overload, with mode added under TYPE so the fragment can vary how it
     * behaves.
     */
    public void changeCustomShopMallFragment(ArrayList<CommShopListItem> shopItems, String cityNo, int mode) {
        if(shopItems.size() > 0) {
            /*지도 - 다녀개 매장임*/
            Bundle bundle = new Bundle();
            bundle.putString("PICK_NO", cityNo);
            bundle.putInt("TYPE", mode);
            bundle.putParcelableArrayList("SHOP_LIST", shopItems);
            CustomShopMallMapFragment mFragment = new CustomShopMallMapFragment();
            mFragment.setArguments(bundle);
            switchFragment(mFragment);
            mCurrFragment = mFragment;
        } else {
            Toast.makeText(this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses ShopMapFragment instead of CustomShopMallMapFragment, with the same PICK_NO and
     * SHOP_LIST arguments.
     */
    public void changeShopFragment(ArrayList<CommShopListItem> shopItems, String cityNo) {
        if(shopItems.size() > 0) {
            /*지도 - 다녀개 매장임*/
            Bundle bundle = new Bundle();
            bundle.putString("PICK_NO", cityNo);
            bundle.putParcelableArrayList("SHOP_LIST", shopItems);
            ShopMapFragment mFragment = new ShopMapFragment();
            mFragment.setArguments(bundle);
            switchFragment(mFragment);
            mCurrFragment = mFragment;
        } else {
            Toast.makeText(this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the distinct mid-level categories in order of first appearance, keeping the name
     * from the first item seen for each number. For example, numbers [A, B, A, C] give [A, B, C].
     * A null or empty list gives an empty result.
     */
    public ArrayList<CommItem> getCategory(ArrayList<GoodsItem> arr) {
        ArrayList<CommItem> arrTemp = new ArrayList<>();
        boolean isAdd = true;

        if(!TypeHelper.isNullOrEmpty(arr)) {
            for(int i = 0; i < arr.size(); i++) {
                GoodsItem item = arr.get(i);

                if(i == 0) {
                    arrTemp.add(new CommItem(item.getItem_cate_md_no(), item.getItem_cate_md_name()));
                } else {
                    // isAdd ends false if any existing entry matches, and true if the loop
                    // finishes without a match. Since i == 0 always adds an entry first, this loop
                    // never runs on an empty list.
                    for(int j = 0; j < arrTemp.size(); j++) {
                        /*중분류와 동일한지 체크*/
                        if(arrTemp.get(j).getNo().equals(item.getItem_cate_md_no())) {
                            isAdd = false;
                            break;
                        }

                        isAdd = true;
                    }

                    if(isAdd) {
                        arrTemp.add(new CommItem(item.getItem_cate_md_no(), item.getItem_cate_md_name()));
                    }
                }
            }
        }

        return arrTemp;
    }

    /**
     * Like getCategory, but uses the category_md name and skips items whose name is empty.
     * getCategory_md_name() must not be null, because length() is called on it.
     */
    public ArrayList<CommItem> getCategory2(ArrayList<GoodsItem> arr) {
        ArrayList<CommItem> arrTemp = new ArrayList<>();
        boolean isAdd = true;

        if(!TypeHelper.isNullOrEmpty(arr)) {
            for(int i = 0; i < arr.size(); i++) {
                GoodsItem item = arr.get(i);

                if(item.getCategory_md_name().length() != 0) {
                    if(i == 0) {
                        arrTemp.add(new CommItem(item.getItem_cate_md_no(), item.getCategory_md_name()));
                    } else {
                        // Needed because an empty name on item 0 adds nothing, so later items may
                        // meet an empty list. Without this check such an item would never be
                        // added.
                        if (arrTemp.size() > 0) {
                            for (int j = 0; j < arrTemp.size(); j++) {
                                /*중분류와 동일한지 체크*/
                                if (arrTemp.get(j).getNo().equals(item.getItem_cate_md_no())) {
                                    isAdd = false;
                                    break;
                                }

                                isAdd = true;
                            }

                            if (isAdd) {
                                arrTemp.add(new CommItem(item.getItem_cate_md_no(), item.getCategory_md_name()));
                            }
                        } else {
                            arrTemp.add(new CommItem(item.getItem_cate_md_no(), item.getCategory_md_name()));
                        }
                    }
                }
            }
        }

        return arrTemp;
    }

    /**
     * Shows arrTemp as a drop-down under ll, as wide as ll. A tap reports the chosen entry and its
     * index to the stored listener, then closes the popup. A null or empty list shows nothing.
     */
    public void setPopupWindow(Context context, View ll, final ArrayList<CommItem> arrTemp) {
        if(context instanceof OnPopupWindowClickListener) {
            mOnPopupWindowClickListener = ((OnPopupWindowClickListener)context);
        }

        if(!TypeHelper.isNullOrEmpty(arrTemp)) {
            final PopupWindow popup = new PopupWindow(context);
            ListView listView = new ListView(this);
            listView.setAdapter(new PopupWindowAdapter(context, arrTemp));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The listener is called without a null check. The context must therefore
                    // implement OnPopupWindowClickListener, or an earlier call must already have
                    // stored one.
                    mOnPopupWindowClickListener.onPopupWindowClick(arrTemp.get(position), position);
                    popup.dismiss();
                }
            });
            popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // getWidth() is 0 until ll has been laid out, so call this only after layout.
            popup.setWidth(ll.getWidth());
            popup.setContentView(listView);
            popup.setOutsideTouchable(true);
            // Being focusable and touchable outside lets a tap outside the popup close it.
            popup.setFocusable(true);
            popup.showAsDropDown(ll);
        }
    }

    public void setPopupWindow2(Context context, View ll, final ArrayList<CommItem> arrTemp, int orientation) {
        if(context instanceof OnPopupWindowClickListener) {
            mOnPopupWindowClickListener = ((OnPopupWindowClickListener)context);
        }
    }

    /**
     * Opens the evaluation list with CLEAR_TOP and closes this screen, so back does not return
     * here.
     */
    private void goShopEvaluateList(String shopNo, String gubun, int requestCode) {
        Intent intent = new Intent(this, ShopEvaluateList.class);
        intent.putExtra("TYPE", requestCode);
        intent.putExtra("NO", shopNo);
        intent.putExtra("GUBUN", gubun);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Chooses the next screen from the source code and the result code. For 130 (shop) and 140
     * (mall), targetCode 200 opens the evaluation list; any other value reopens the info screen
     * with MODE 300. For 406, 408 opens the review list; any other value reopens the info screen
     * with MODE 409. Any other requestCode does nothing, and the current screen stays open.
     */
    public void goRefreshActivity(String no, String gubun, int requestCode, int targetCode) {
        switch (requestCode) {
            case 130:
                if(targetCode == 200) {
                    /*매장(평가회된 경우)*/
                    goShopEvaluateList(no, gubun, requestCode);
                } else {
                    /*매장(평가회 취소한 경우)*/
                    Intent intent = new Intent(this, RecommendShopInfo.class);
                    intent.putExtra("NO", no);
                    intent.putExtra("MODE", 300);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                break;
            case 140:
                if(targetCode == 200) {
                    /*몰(평가회된 경우)*/
                    goShopEvaluateList(no, gubun, requestCode);
                } else {
                    /*몰(평가회 취소한 경우)*/
                    Intent intent = new Intent(this, RecommendMallInfo2.class);
                    intent.putExtra("NO", no);
                    intent.putExtra("MODE", 300);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                break;
            case 406:
                if(targetCode == 408) {
                    /*음식점(평가회 된 경우)*/
                    Intent intent = new Intent(this, RestReviewRatingsList.class);
                    intent.putExtra("TYPE", requestCode);
                    intent.putExtra("NO", no);
                    intent.putExtra("GUBUN", gubun);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    /*음식점(평가회 취소한 경우)*/
                    Intent intent = new Intent(this, RecommendGourmetInfo.class);
                    intent.putExtra("NO", no);
                    intent.putExtra("MODE", 409);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                break;
        }
    }

    /**
     * TIP_CATEGORY_NO is added only for those two category numbers and is omitted for all others.
     * tipCategoryNo must not be null.
     */
    public void goShoppingTipList(String no, String gubun, String tipCategoryNo, int requestCode) {
        Intent intent = new Intent(this, ShoppingTipNowList.class);
        intent.putExtra("TYPE", requestCode);
        intent.putExtra("NO", no);
        intent.putExtra("GUBUN", gubun);

        if(tipCategoryNo.equals("56306") || tipCategoryNo.equals("56309")) {
            intent.putExtra("TIP_CATEGORY_NO", tipCategoryNo);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * For 130, 140 and 150, targetCode 190 opens the tip list. Any other value opens the shop or
     * mall info screen, or Launcher for 150, each with MODE 330. Unlike goRefreshActivity, an
     * unknown requestCode still leaves the screen: it opens the tip list on 190 and just finishes
     * otherwise.
     */
    public void goRefreshActivity2(String no, String gubun, String tipCategoryNo, int requestCode, int targetCode) {
        switch (requestCode) {
            case 130:
                if(targetCode == 190) {
                    /*매장(평가회된 경우)*/
                    goShoppingTipList(no, gubun, tipCategoryNo, requestCode);
                } else {
                    /*매장(평가회 취소한 경우)*/
                    Intent intent = new Intent(this, RecommendShopInfo.class);
                    intent.putExtra("NO", no);
                    intent.putExtra("MODE", 330);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                break;
            case 140:
                if(targetCode == 190) {
                    /*몰(평가회된 경우)*/
                    goShoppingTipList(no, gubun, tipCategoryNo, requestCode);
                } else {
                    /*몰(평가회 취소한 경우)*/
                    Intent intent = new Intent(this, RecommendMallInfo2.class);
                    intent.putExtra("NO", no);
                    intent.putExtra("MODE", 330);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                break;
            case 150:
                if(targetCode == 190) {
                    /*기타(평가회된 경우)*/
                    goShoppingTipList(no, gubun, tipCategoryNo, requestCode);
                } else {
                    /*기타(평가회 취소한 경우)*/
                    Intent intent = new Intent(this, Launcher.class);
                    intent.putExtra("MODE", 330);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                break;
            default:
                if(targetCode == 190) {
                    goShoppingTipList(no, gubun, tipCategoryNo, requestCode);
                } else {
                    finish();
                }

                break;
        }
    }

    /**
     * current_status_message is filled with the count and a label. A null filter uses the default
     * label. A filter with an empty category name leaves the TextView unchanged.
     */
    public void setGoodsCurrentStatus(GoodsFilterItem goodsFilterItem, TextView textView, String no) {
        if(goodsFilterItem == null) {
            String str = String.format(getString(R.string.current_status_message), no, getString(R.string.s6996));
            textView.setText(str);
        } else {
            if(goodsFilterItem.getStrCategoryName() != null && !TextUtils.isEmpty(goodsFilterItem.getStrCategoryName())) {
                String str = String.format(getString(R.string.current_status_message), no, goodsFilterItem.getStrCategoryName());
                textView.setText(str);
            }
        }
    }

    /**
     * A null filter uses the default label. Otherwise the region name is used as it is, even if
     * empty.
     */
    public void setPoiCurrentStatus(ShopFilterItem shopFilterItem, TextView textView, String no) {
        if(shopFilterItem == null) {
            String str = String.format(getString(R.string.current_status_message), no, getString(R.string.s4609));
            textView.setText(str);
        } else {
            String str = String.format(getString(R.string.current_status_message), no, shopFilterItem.getStrRegionName());
            textView.setText(str);
        }
    }

    /**
     * Same shape as setPoiCurrentStatus, but the label is the category name with a different
     * default.
     */
    public void setPoiCurrentStatus2(ShopFilterItem shopFilterItem, TextView textView, String no) {
        if(shopFilterItem == null) {
            String str = String.format(getString(R.string.current_status_message), no, getString(R.string.s7007));
            textView.setText(str);
        } else {
            String str = String.format(getString(R.string.current_status_message), no, shopFilterItem.getStrCategoryName());
            textView.setText(str);
        }
    }

    /**
     * Same shape as setPoiCurrentStatus, applied to the shopping-tip filter's region name.
     */
    public void setShoppingTipNowCurrentStatus(ShoppingTipNowFilterItem shoppingTipNowFilterItem, TextView textView, String no) {
        if(shoppingTipNowFilterItem == null) {
            String str = String.format(getString(R.string.current_status_message), no, getString(R.string.s4609));
            textView.setText(str);
        } else {
            String str = String.format(getString(R.string.current_status_message), no, shoppingTipNowFilterItem.getStrRegionName());
            textView.setText(str);
        }
    }

    public void setShopEvaluateCurrentStatus(TextView textView, String no) {
        String str = String.format(getString(R.string.current_status_message2), no);
        textView.setText(str);
    }

    protected boolean isSDCARDMounted(){
        // Returns true only for MEDIA_MOUNTED. Storage mounted read-only reports
        // MEDIA_MOUNTED_READ_ONLY and returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void goCustomShopMap(ArrayList<CommShopListItem> arrayList, String cityName) {
        // The list travels in the intent under SHOP_LIST, with the city name under NAME.
        Intent intent = new Intent(this, CustomShopMap.class);
        intent.putExtra("NAME", cityName);
        intent.putExtra("SHOP_LIST", arrayList);
        startActivity(intent);
    }

    public void goCustomRestMap(ArrayList<CommShopListItem> arrayList, String cityName) {
        Intent intent = new Intent(this, CustomRestMap.class);
        intent.putExtra("NAME", cityName);
        intent.putExtra("SHOP_LIST", arrayList);
        startActivity(intent);
    }

    /**
     * Codes 0, 100 and 240 show the goods, shop or coupon wish dialog. Each fragment tag lets the
     * dialog be found later, and any other code shows nothing.
     */
    public void showCustomDialog(int requestCode) {
        switch (requestCode) {
            case 0:
                /*상품찜하기*/
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s6740) + "\n" + getString(R.string.s6805))
                        .show(getSupportFragmentManager(), "WISH_GOODS");
                break;
            case 100:
                /*매장찜하기*/
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s6740) + "\n" + getString(R.string.s6778))
                        .show(getSupportFragmentManager(), "WISH_SHOP");
                break;
            case 240:
                /*쿠폰찜하기*/
                CDialog.newInstance(CDialog.Flag.FLAG_TEXT2, getString(R.string.s178), getString(R.string.s6740) + "\n" + "해제 시 여행관심쿠폰에서도 해제됩니다.")
                        .show(getSupportFragmentManager(), "WISH_COUPON");
                break;
        }
    }

    /**
     * Sets the tour flag on the first item with a matching place number and stops there. If
     * nothing matches the list is unchanged. poiNo must not be null.
     */
    public void setIsWishShop(ArrayList<CommShopListItem> arrayList, String poiNo) {
        for(int i = 0; i < arrayList.size(); i++) {
            if(poiNo.equals(arrayList.get(i).getPoi_no())) {
                arrayList.get(i).setIs_tour_shop("1");
                break;
            }
        }
    }

    /**
     * Pass the state from before the tap: "1" becomes "0", and any other value becomes "1".
     */
    public void setIsWishShop(ArrayList<CommShopListItem> arrayList, String isWish, int position) {
        if(isWish.equals("1")) {
            arrayList.get(position).setIs_tour_shop("0");
        } else {
            arrayList.get(position).setIs_tour_shop("1");
        }
    }

    protected Uri getPhotoUri(File file) {
        // The authority must match a FileProvider declared in the manifest, and the file must sit
        // under one of its configured paths. Otherwise getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(this, "com.seldafen.surf.fileprovider", file);
    }

    public void setActivities() {
        activities = new ArrayList<>();
    }

    public ArrayList<AppCompatActivity> getActivities() {
        return activities;
    }

    /**
     * Parses the five quantity fields of the first element, treating empty text as 0, and returns
     * the largest. For example, "3", "", "12", "7", "12" gives 12. The list must have at least one
     * element, and non-numeric text throws NumberFormatException.
     */
    protected int getStaticNumCompare(ArrayList<StatisticsListItem> arrayList) {
        int[] arr = new int[5];
        arr[0] = arrayList.get(0).getQty_10().length() == 0 ? 0 : Integer.valueOf(arrayList.get(0).getQty_10());
        arr[1] = arrayList.get(0).getQty_20().length() == 0 ? 0 : Integer.valueOf(arrayList.get(0).getQty_20());
        arr[2] = arrayList.get(0).getQty_30().length() == 0 ? 0 : Integer.valueOf(arrayList.get(0).getQty_30());
        arr[3] = arrayList.get(0).getQty_40().length() == 0 ? 0 : Integer.valueOf(arrayList.get(0).getQty_40());
        arr[4] = arrayList.get(0).getQty_50().length() == 0 ? 0 : Integer.valueOf(arrayList.get(0).getQty_50());

        int temp = arr[0];

        for(int i = 1; i < arr.length; i++) {
            if(arr[i] >= temp) {
                temp = arr[i];
            }
        }

        return temp;
    }

    public void setAnimSlidUp(View animView, int dis) {
        // The view slides on the Y axis from offset dis back to its own position. A positive dis
        // makes it start lower and rise.
        final TranslateAnimation selectAnim = new TranslateAnimation(0.0f, 0.0f,dis , 0.0f);

        // Animation 의 기동 시간을 설정합니다.
        selectAnim.setDuration(2000);
        // 그린이후 애니매이션 상태로 유지함.
        selectAnim.setFillAfter(true);
        animView.startAnimation(selectAnim);
    }

    /**
     * Shows value as a percentage and sizes subView as a bar. The width depends on mode, and any
     * mode other than 0, 1 or 2 gives width 0. The height is a density-dependent factor times
     * value. The height is also appended to arrayBarList, so repeated calls build up the list of
     * bar heights. value must be an integer string.
     */
    protected void setStaticalBar(View subView, TextView tv_parentValue,
                                  TextView tv_subValue, String value, int mode,
                                  ArrayList<StatisticsListItem> arrayList,
                                  ArrayList<Integer> arrayBarList) {
        int barWidth = 0;

        tv_parentValue.setText(new StringBuffer(value).append("%"));

        switch (mode) {
            case 0:
                barWidth = (int)getResources().getDimension(R.dimen.statical_bar_width);
                break;
            case 1:
                barWidth = (int)(getResources().getDimension(R.dimen.statical_bar_width2));
                break;
            case 2:
                barWidth = (int)getResources().getDimension(R.dimen.nav_header_vertical_spacing);

                // Only mode 2 compares values. The bar takes the highlight colour when its value
                // equals the largest of the five quantities, so ties all highlight.
                int arrNum = getStaticNumCompare(arrayList);

                if(tv_subValue != null) {
                    tv_subValue.setText(String.valueOf(arrNum));
                }

                if(arrNum == Integer.valueOf(value)) {
                    subView.setBackgroundColor(getResources().getColor(R.color.color_ec6ab6));
                } else {
                    subView.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                }

                break;
        }

        int toHeight = 0;

        // The density bucket picks the per-unit factor: 4.0 and above uses 13.0, 3.5 uses 10.2,
        // 3.0 uses 7.5, and anything lower uses 3.5. For example, density 3.0 with value 40 gives
        // dpFromPx(7.5) * 40.
        if(DeviceInfoHelper.getDisplayMetricsDensity(this) >= 4.0) {
            toHeight = (int)(ResolutionHelper.dpFromPx(this, 13.0f) * Integer.valueOf(value));
        } else if (DeviceInfoHelper.getDisplayMetricsDensity(this) >= 3.5) {
            toHeight = (int)(ResolutionHelper.dpFromPx(this, 10.2f) * Integer.valueOf(value));
        } else if (DeviceInfoHelper.getDisplayMetricsDensity(this) >= 3.0) {
            toHeight = (int)(ResolutionHelper.dpFromPx(this, 7.5f) * Integer.valueOf(value));
        } else {
            toHeight = (int)(ResolutionHelper.dpFromPx(this, 3.5f) * Integer.valueOf(value));
        }

        subView.setLayoutParams(new LinearLayout.LayoutParams(barWidth, toHeight));
        arrayBarList.add(toHeight);
    }

    protected void setOutline(View view) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    final int shapeSize = view.getHeight();
                    outline.setOval(0, 0, 0, 0);
                }
            });
        }
    }

    protected void goGoogleMap(String lat, String lng) {
        // The map centres on the stored current coordinates at zoom 17 and searches for the target
        // point, in the form geo:<current lat>,<current lng>?z=17&q=<lat>,<lng>.
        Uri gmmIntentUri = Uri.parse("geo:" + config.getLat(this) + "," + config.getLng(this) + "?z=17&q=" + lat + "," + lng);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Restricting the intent to the Maps app package means nothing opens, and no chooser
        // appears, when that app is missing.
        mapIntent.setPackage("com.google.android.apps.maps");

        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    protected RequestBody toRequestBody(String text) {
        // Wraps text as a text/plain body, the form Retrofit multipart parts need for plain
        // fields.
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /**
     * If the GPS service is on, the permission check runs only when neither LAT nor LNG is stored
     * yet. If it is off, the helper is first asked to turn GPS on and the permission check
     * follows. The listeners are no-ops, so nothing here reacts to the update.
     */
    protected void turnGpsOn() {
        if(config.checkGpsService(BaseActivity.this)) {
            String lat = CSharedPreferencesHelper.getValue(this, "SURF","LAT", "");
            String lng = CSharedPreferencesHelper.getValue(this, "SURF","LNG", "");
            GpsUpdateListener listener = new GpsUpdateListener() {
                @Override
                public void onGpsUpdated() {

                }
            };

            // Both values must be empty to trigger the check. If only one coordinate is stored,
            // the check is skipped.
            if(TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
                MyFusedLocationHelper myFusedLocationHelper = new MyFusedLocationHelper();
                myFusedLocationHelper.checkLocationPermission(this, listener);
            }
        } else {
            MyFusedLocationHelper myFusedLocationHelper = new MyFusedLocationHelper();
            myFusedLocationHelper.turnGpsOn(this);

            GpsUpdateListener listener = new GpsUpdateListener() {
                @Override
                public void onGpsUpdated() {

                }
            };

            myFusedLocationHelper.checkLocationPermission(this, listener);
        }
    }

    protected void showGpsDialog() {
        // Shows the GPS prompt dialog under the CONFIRM tag, so it can be found later through the
        // fragment manager.
        CDialog.newInstance(CDialog.Flag.FLAG_TEXT, getString(R.string.s6783), getString(R.string.s5953))
                .show(getSupportFragmentManager(), "CONFIRM");
    }

}
