/*
 * Shows a read-only summary of the group-buy order in myApp.GrouponOrder and, when submit is
 * tapped, builds and sends the create-order request on a worker thread. The card id, the typed
 * last four digits and the CVV come in as intent extras. The stored card row is looked up again by
 * that id, and its number is rebuilt with the typed digits before it goes into the request. The
 * worker stores the parsed reply in resp and posts message -1; the handler on the main thread
 * reads resp to choose the success or error dialog.
 */
package com.fenlevel.highrail.elong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlevel.highrail.R;
import com.fenlevel.highrail.UserGrouponOrderActivity;
import com.fenlevel.highrail.elong.pojo.CallELong;
import com.fenlevel.highrail.elong.pojo.CreateGrouponOrderReq;
import com.fenlevel.highrail.elong.pojo.CreateGrouponOrderResp;
import com.fenlevel.highrail.elong.pojo.CreditCardInfo;
import com.fenlevel.highrail.elong.pojo.DateDeserializerUtils;
import com.fenlevel.highrail.elong.pojo.DateSerializerUtils;
import com.fenlevel.highrail.pojo.CREDITCARDINFO;
import com.fenlevel.highrail.pojo.GROUPONORDER;
import com.fenlevel.highrail.pub.ParentActivity;
import com.fenlevel.pub.Android;
import com.fenlevel.pub.SrvProxy;
import com.fenlevel.pub.wwpublic;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;

// 订单提交
public class GrouponOrderSubmitActivity extends ParentActivity {
	/**
	 * Created in the submit click handler before the worker starts and dismissed by the handler,
	 * so message -1 is only expected after a submit.
	 */
	ProgressDialog progress;
	// 控件
    TextView
    	groupon_orderverfy_totalprice,	// 总价
    	groupon_orderverfy_pricecalc,	// 售价计算
    	groupon_orderverify_hotelname,	// 团购产品名称
    	groupon_orderverify_contact,	// 联系人
    	groupon_orderverify_phone,		// 手机
    	groupon_orderverify_email,		// 邮箱
    	groupon_orderverify_needinvoice,	// 是否需要开发票
    	groupon_orderverify_invoicetitle,	// 发票抬头
    	groupon_orderverify_invoiceaddress,	// 发票邮寄地址
    	groupon_orderverify_invoicetype,	// 发票类型
    	groupon_orderverify_invoiceexpressfee,	// 发票快递费
    	groupon_orderverify_submit,	// 提交订单
        show_order;
    LinearLayout groupon_orderverify_invoice;
    /**
     * Filled from the intent extras in onCreate; cardid holds the card number as stored in the
     * card table and serves as the lookup key.
     */
    String
    	cardid="",		// 信用卡编号   
    	cardid4bit = "",	// 信用卡后四位
    	identifier = "";	// 信用卡cvv码
    /**
     * Written by the worker thread and read by mHandler after message -1; reset to null at the
     * start of each submit.
     */
    CreateGrouponOrderResp resp;
  //handler
    private Handler mHandler = new Handler(){public void handleMessage(Message msg){
    	// Every outcome of a submit reaches the handler through this one message code, including
    	// the no-card return and a caught exception.
    	if (msg.what == -1){
    		progress.dismiss();
    		// Disabled after any result, success or failure, so the order can be sent at most once
    		// from this screen.
    		groupon_orderverify_submit.setEnabled(false);
    		// A null resp means the worker stopped before parsing a reply: no card row was found,
    		// or building, sending or parsing threw.
    		if (resp == null){
    			Android.EMsgDlg(GrouponOrderSubmitActivity.this, "提交订单失败：返回为空");
    		}else if (!resp.isError() && resp.isSuccess()){
    			// An analytics failure is swallowed so it cannot block the success dialog.
    			try {
    				MobclickAgent.onEvent(GrouponOrderSubmitActivity.this, "grouponorder");
    			} catch (Exception e) {
    			}
    			
    			// This is the only place it is enabled; onCreate starts it disabled, so the order
    			// list is reachable only after a successful submit.
    			show_order.setEnabled(true);// 查看订单
    			Android.IMsgDlg(GrouponOrderSubmitActivity.this, "	提交订单成功！\n	"
    					+"订单号为："+resp.getOrderID()+"\n"
    					+"	艺龙旅游网将会给您发送订单信息的短信;\n	您可以通过用户中心的订单管理查看。");
    		}else{
    			Android.EMsgDlg(GrouponOrderSubmitActivity.this, "提交订单失败:"+resp.getErrorMessage());
    		}
    	}
    }};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupon_order_verify);
		setTitle(R.string.title_order_verify);
		
		// 上一页传递过来的数据
  		try {
  			// A missing extras bundle lands in the catch and leaves the three card fields at their
  			// empty defaults.
  			Intent intent = this.getIntent();
        	Bundle myBundle = intent.getExtras();
        	cardid = myBundle.getString("cardid");
        	cardid4bit = myBundle.getString("cardid4bit");
        	identifier = myBundle.getString("identifier");
  		} catch (Exception e) {	e.printStackTrace();}
        // 控件实例化
        groupon_orderverfy_totalprice = (TextView)findViewById(R.id.groupon_orderverfy_totalprice);	// 总价
    	groupon_orderverfy_pricecalc = (TextView)findViewById(R.id.groupon_orderverfy_pricecalc);	// 售价计算
    	groupon_orderverify_hotelname = (TextView)findViewById(R.id.groupon_orderverify_hotelname);	// 团购产品名称
    	groupon_orderverify_contact = (TextView)findViewById(R.id.groupon_orderverify_contact);	// 联系人
    	groupon_orderverify_phone = (TextView)findViewById(R.id.groupon_orderverify_phone);		// 手机
    	groupon_orderverify_email = (TextView)findViewById(R.id.groupon_orderverify_email);		// 邮箱
    	groupon_orderverify_needinvoice = (TextView)findViewById(R.id.groupon_orderverify_needinvoice);	// 是否需要开发票
    	groupon_orderverify_invoice = (LinearLayout)findViewById(R.id.groupon_orderverify_invoice);	// 发票
    	groupon_orderverify_invoicetitle = (TextView)findViewById(R.id.groupon_orderverify_invoicetitle);	// 发票抬头
    	groupon_orderverify_invoiceaddress = (TextView)findViewById(R.id.groupon_orderverify_invoiceaddress);	// 发票邮寄地址
    	groupon_orderverify_invoicetype = (TextView)findViewById(R.id.groupon_orderverify_invoicetype);	// 发票类型
    	groupon_orderverify_invoiceexpressfee = (TextView)findViewById(R.id.groupon_orderverify_invoiceexpressfee);	// 发票快递费
    	groupon_orderverify_submit = (TextView)findViewById(R.id.groupon_orderverify_submit);	// 提交订单
    	show_order =  (TextView)findViewById(R.id.show_order);
    	show_order.setEnabled(false);
        // 显示团购订单数据
        if (!myApp.GrouponOrder.getIsInvoice()){
	        // Without an invoice the total is salePrice × bookingNums, e.g. 99 × 2 = 198, and the
	        // hint shows the two factors.
	        groupon_orderverfy_totalprice.setText(GrouponListAdapter.tranPrice("￥"+myApp.GrouponOrder.getSalePrice()*myApp.GrouponOrder.getBookingNums()));// 价格
	        groupon_orderverfy_pricecalc.setText("("+GrouponListAdapter.tranPrice("￥"+myApp.GrouponOrder.getSalePrice())+"X"+myApp.GrouponOrder.getBookingNums()+")");  
        }else{
        	// With an invoice the express fee is added once, not per item: 99 × 2 + 10 = 208, and
        	// the hint appends the fee.
        	groupon_orderverfy_totalprice.setText(GrouponListAdapter.tranPrice("￥"+(myApp.GrouponOrder.getSalePrice()*myApp.GrouponOrder.getBookingNums()+myApp.GrouponOrder.getExpressFee())));// 价格
	        groupon_orderverfy_pricecalc.setText("("+GrouponListAdapter.tranPrice("￥"+myApp.GrouponOrder.getSalePrice())+"X"+myApp.GrouponOrder.getBookingNums()+"+"+myApp.GrouponOrder.getExpressFee()+"快递费)");  
        }
        groupon_orderverify_hotelname.setText(myApp.GrouponOrder.getProdName());	// 团购名称
        groupon_orderverify_contact.setText(myApp.GrouponOrder.getUserName());		// 联系人
        groupon_orderverify_phone.setText(myApp.GrouponOrder.getMobile());						// 手机
        groupon_orderverify_email.setText(myApp.GrouponOrder.getEmail());					// 邮箱
        if (myApp.GrouponOrder.getIsInvoice()){	// 需要发票
        	groupon_orderverify_needinvoice.setText("是");	
        	// The invoice block appears only when an invoice is requested; otherwise GONE removes
        	// it from the layout.
        	groupon_orderverify_invoice.setVisibility(View.VISIBLE);	// 显示发票信息
        	groupon_orderverify_invoicetitle.setText(myApp.GrouponOrder.getInvoice().getInvoiceTitle());	// 发票抬头
        	// Receiver, address and postcode are joined with slashes into one line.
        	groupon_orderverify_invoiceaddress.setText(myApp.GrouponOrder.getInvoice().getReceiver()+"/"
	        		+myApp.GrouponOrder.getInvoice().getAddress()+"/"
	        		+myApp.GrouponOrder.getInvoice().getPostCode());	// 发票邮寄地址
        	groupon_orderverify_invoicetype.setText(myApp.GrouponOrder.getInvoice().getType());	// 发票类型
        	groupon_orderverify_invoiceexpressfee.setText("￥"+myApp.GrouponOrder.getExpressFee());	// 发票快递费
        }else{// 不需要开发票
        	groupon_orderverify_needinvoice.setText("否");
        	groupon_orderverify_invoice.setVisibility(View.GONE);// 隐藏发票信息
        }
        
        // 查看订单
        show_order.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GrouponOrderSubmitActivity.this, UserGrouponOrderActivity.class);
				startActivity(intent);
			}
        });
        
     // 提交订单
        groupon_orderverify_submit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Must be assigned before the thread starts, because the handler dismisses it on
				// message -1.
				progress= Android.runningDlg(GrouponOrderSubmitActivity.this, "正在提交订单...");	
		    	new Thread(){public void run(){
    		    	try {// 创建团购订单
    		    		CreateGrouponOrderReq req = new CreateGrouponOrderReq();
    		    		// Cleared so that a reply from an earlier attempt cannot be shown for this
    		    		// one.
    		    		resp = null;
    		    		// The request wraps the shared order object itself, so the card details
    		    		// set below are attached to that same object.
    		    		req.setOrderReq(myApp.GrouponOrder);
    		    		// 信用卡信息
	    		    	CREDITCARDINFO creditcard = new CREDITCARDINFO(GrouponOrderSubmitActivity.this, "CREDITCARDNUMBER="+DatabaseUtils.sqlEscapeString(String.valueOf(cardid)));
	    		    	// The card row is found by an escaped equality query on the stored number.
	    		    	// A single-space result from wwpublic.ss means no row, and the attempt
	    		    	// ends with resp still null.
	    		    	if (wwpublic.ss(creditcard.getCREDITCARDNUMBER()).equalsIgnoreCase(" ")){
	    		    		SrvProxy.sendMsg(mHandler, -1);
	    		    		return ;
	    		    	}
    		    		// A new CreditCardInfo is attached on each attempt, replacing any card set
    		    		// on the shared order by an earlier submit.
    		    		req.getOrderReq().setCreditCard(new CreditCardInfo());	// 实例化
    		    		req.getOrderReq().getCreditCard().getCreditCardType().setId(creditcard.getCREDITCARDTYPE());// 信用卡类型id
    			    	req.getOrderReq().getCreditCard().getCreditCardType().setName(creditcard.getCREDITCARDTYPENAME());// 信用卡名称
    			    	// The stored number is decrypted, its last four characters are dropped,
    			    	// the typed four are appended, and the result is encrypted again. For
    			    	// example, a 16-character number keeps characters 0–11. A decrypted value
    			    	// shorter than four characters throws here, and the handler then reports
    			    	// an empty reply.
    			    	String str = CallELong.decryptAndEncoding(creditcard.getCREDITCARDNUMBER());// 解密
    			    	str = CallELong.encryptAndEncoding(str.substring(0,str.length()-4)+cardid4bit);//加密
    			    	req.getOrderReq().getCreditCard().setCreditCardNumber(str);// 信用卡号
    			    	req.getOrderReq().getCreditCard().setHolderName(creditcard.getHOLDERNAME());// 持卡人
    			    	req.getOrderReq().getCreditCard().setVerifyCode(identifier);// 信用卡cvv码
    			    	// An unparsable certificate type is ignored, leaving that field at its
    			    	// default.
    			    	try {
							req.getOrderReq().getCreditCard().setCertificateType(Integer.parseInt(creditcard.getCERTIFICATETYPE()));// 证件类型
						} catch (Exception e) {}
    			    	str = CallELong.encryptAndEncoding(creditcard.getCERTIFICATENUMBER());// 加密
    			    	req.getOrderReq().getCreditCard().setCertificateNumber(str);// 证件号码
    			    	// If the year fails to parse, the month is skipped too, since both sit in
    			    	// one try.
    			    	try {
							req.getOrderReq().getCreditCard().setExpireYear(Integer.parseInt(creditcard.getEXPIREYEAR()));// 有效期年
							req.getOrderReq().getCreditCard().setExpireMonth(Integer.parseInt(creditcard.getEXPIREMONTH()));// 有效期月
						} catch (Exception e) {}
    			    	// Request dates are written through DateSerializerUtils; the reply is read
    			    	// by a second Gson, built from the same builder with DateDeserializerUtils
    			    	// registered.
    			    	GsonBuilder gsonBuilder = new GsonBuilder(); 
    			    	Gson gson = gsonBuilder.registerTypeAdapter(java.util.Date.class, new DateSerializerUtils()).
    					setDateFormat(DateFormat.LONG).create(); 
    			    	// 生成json
		    			String json = gson.toJson(req);
		    			// A blocking network call, which is why this runs off the main thread; the
		    			// reply string replaces the request JSON.
		    			json = CallELong.eLongApi("Groupon.aspx", "CreateOrder", json);
		    			
		    			gson = gsonBuilder.registerTypeAdapter(java.util.Date.class, new DateDeserializerUtils()).
    					setDateFormat(DateFormat.LONG).create();
		    			resp = gson.fromJson(json, CreateGrouponOrderResp.class); 
		    			// The local copy is saved only under the same not-error-and-success test
		    			// the handler uses for its success dialog.
		    			if (!resp.isError() && resp.isSuccess()){
			    			// Every field is copied from the request except the order number,
			    			// which comes from the reply; numbers and booleans are stored as
			    			// strings.
			    			GROUPONORDER order = new GROUPONORDER(GrouponOrderSubmitActivity.this);
			    			order.setORDERNO(resp.getOrderID()+"");// 订单号
			    			order.setUSERNAME(req.getOrderReq().getUserName());
			    			order.setGROUPONID(req.getOrderReq().getGrouponID()+"");// 团购id
			    			order.setPRODID(req.getOrderReq().getProdId()+"");// 团购产品id
			    			order.setPRODNAME(req.getOrderReq().getProdName());// 团购产品名称
			    			order.setEXPRESSFEE(""+req.getOrderReq().getExpressFee());
			    			order.setBOOKINGNUMS(req.getOrderReq().getBookingNums()+"");// 购买数量
			    			order.setSALEPRICE(""+req.getOrderReq().getSalePrice());// 商品金额
			    			order.setREALCOST(""+req.getOrderReq().getRealCost());// 实付金额
			    			order.setMOBILE(req.getOrderReq().getMobile());// 手机
			    			order.setEMAIL(req.getOrderReq().getEmail());// 邮箱	
			    			order.setISINVOICE(""+req.getOrderReq().getIsInvoice());// 是否需要发票
			    			// Invoice fields are written only when an invoice was requested and
			    			// stay unset otherwise.
			    			if (req.getOrderReq().getIsInvoice()){
			    				order.setINVOICETITLE(req.getOrderReq().getInvoice().getInvoiceTitle());// 发票抬头
			    				order.setTYPE(req.getOrderReq().getInvoice().getType());// 发票类型
			    				order.setRECEIVER(req.getOrderReq().getInvoice().getReceiver());// 收件人
			    				order.setADDRESS(req.getOrderReq().getInvoice().getAddress());// 收件地址
			    				order.setPOSTCODE(req.getOrderReq().getInvoice().getPostCode());// 邮编
			    				order.setPHONE(req.getOrderReq().getInvoice().getPhone());// 电话
			    			}
			    			// New local orders start with a fixed processing-state text.
			    			order.setSTATECODE("订单处理中");
    		    			order.insert();// 订单数据插入本地数据库
    		    		}
    		    	}catch (Exception e){e.printStackTrace();}  
		    	// Sent after the try block so that both success and a caught exception reach the
		    	// handler; the early no-card return sends its own message instead.
		    	SrvProxy.sendMsg(mHandler, -1);
		    	}}.start();
			}
        });
        
	}

}
