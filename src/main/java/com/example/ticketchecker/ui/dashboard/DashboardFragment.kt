package com.example.ticketchecker.ui.dashboard

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.example.ticketchecker.R
import com.example.ticketchecker.databinding.FragmentDashboardBinding
import com.example.ticketchecker.model.SearchRequest
import com.example.ticketchecker.model.SearchResponse
import com.example.ticketchecker.utills.RetrofitInstance
import com.example.ticketchecker.utills.SessionHelper
import com.example.ticketchecker.utills.SharedPreferencesHelper
import com.google.gson.JsonParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Silences warnings for names that hide outer ones, such as the ticketDetailsTable parameters that
 * hide the property of the same name and the call parameter in the callbacks that hides the local
 * call.
 */
@Suppress("NAME_SHADOWING")
class DashboardFragment : Fragment() {

    private var _binding: FragmentDashboardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var progressBar: ProgressBar
    private lateinit var scrollView: ScrollView
    private lateinit var noDataTextView: TextView
    private lateinit var ticketDetailsTable: TableLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById(R.id.progressBar)
        scrollView = view.findViewById(R.id.scrollView)
        noDataTextView = view.findViewById(R.id.noDataTextView)

        val ticketNumberEditText: EditText = binding.root.findViewById(R.id.ticketNumberEditText)
        val submitTicketButton: Button = binding.root.findViewById(R.id.submitTicketButton)
        ticketDetailsTable = binding.root.findViewById(R.id.ticketDetailsTable)

        // Retrieve data from bundle arguments
        val ticketCode = arguments?.getString("TicketCode")
        // The field is filled even when no search is run, so a missing argument shows an empty
        // box.
        ticketNumberEditText.setText(ticketCode ?: "")

        // A search starts only when a code was passed in or typed and a token, user id and counter
        // id are all stored; -1 marks an id that is not stored.
        fun search(ticketCode: String?) {
            if (!ticketCode.isNullOrEmpty()) {
                val token = SharedPreferencesHelper.getToken(requireContext())
                val userId = SharedPreferencesHelper.getUserId(requireContext())
                val counterId = SharedPreferencesHelper.getCounterId(requireContext())

                if (token != null && userId != -1 && counterId != -1) {
                    searchTickets(ticketCode, userId, counterId, token, ticketDetailsTable)
                } else {
                    Toast.makeText(requireContext(), "Unable to retrieve user data", Toast.LENGTH_SHORT).show()
                }
            }
        }
        search(ticketCode)
        submitTicketButton.setOnClickListener { search(ticketNumberEditText.text.toString()) }
    }


    private fun searchTickets(
        ticketNumber: String,
        userId: Int,
        counterId: Int,
        token: String,
        ticketDetailsTable: TableLayout
    ) {
        // Both result areas stay hidden until the reply decides which one to show.
        progressBar.visibility = View.VISIBLE
        scrollView.visibility = View.GONE
        noDataTextView.visibility = View.GONE

        val requestBody = SearchRequest(
            ticketuniquenumber = ticketNumber,
            withdetailinfo = true,
            ispageload = false,
            pagesize = 1000,
            currentpageno = 0,
            withoutpagination = false,
            pagedirection = "first"
        )

        // Retrofit on Android delivers these callbacks on the main thread, so they can change
        // views directly. A reply that comes after the view is gone is dropped.
        val call = RetrofitInstance.api.searchTickets(requestBody, userId, token, counterId)
        call.enqueue(object : Callback<SearchResponse> {
            override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
                if (!isAdded || _binding == null) return
                progressBar.visibility = View.GONE

                // Checked before isSuccessful. On an expired session it returns with the table and
                // the no-data text both still hidden.
                if (SessionHelper.handleSessionExpiration(requireContext(), response.body())) {
                    // Session expired
                    return
                }

                if (response.isSuccessful) {
                    // A successful reply with no body shows neither the table nor the no-data
                    // text.
                    response.body()?.let { searchResponse ->
                        if (searchResponse.isresponse && searchResponse.responsestatus == "SUCCESS") {
                            Toast.makeText(requireContext(), "Ticket search successful!", Toast.LENGTH_SHORT).show()
                            displayTicketDetails(searchResponse, ticketDetailsTable)
                            scrollView.visibility = View.VISIBLE
                        } else {
                            Toast.makeText(requireContext(), "Ticket search failed: ${searchResponse.errormsg}", Toast.LENGTH_SHORT).show()
                            noDataTextView.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // errorBody can be read only once, so its text is consumed here.
                    Toast.makeText(requireContext(), "Ticket search failed: ${response.errorBody()?.string()}", Toast.LENGTH_SHORT).show()
                    noDataTextView.visibility = View.VISIBLE
                }
            }

            override fun onFailure(call: Call<SearchResponse>, t: Throwable) {
                if (!isAdded || _binding == null) return
                progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), "Error: ${t.message}", Toast.LENGTH_SHORT).show()
                noDataTextView.visibility = View.VISIBLE
            }
        })
    }




    private fun displayTicketDetails(response: SearchResponse, ticketDetailsTable: TableLayout) {
        // Clears earlier results so a repeated search does not stack rows.
        ticketDetailsTable.removeAllViews() // Clear previous rows

        // Only the first record is shown. With an empty list the table stays cleared and nothing
        // is added.
        val data = response.data.firstOrNull() ?: return

        // Function to add rows to the table
        fun addDetailRow(label: String, value: String?) {
            val row = TableRow(context)

            // Label view
            val labelView = TextView(context).apply {
                text = label
                setPadding(8, 8, 8, 8)
                textSize = 16f
                setTextColor(ContextCompat.getColorStateList(context, R.color.purple_200))
                setTypeface(null, Typeface.NORMAL)
            }

            // Colon view
            val colonView = TextView(context).apply {
                text = ":"
                setPadding(8, 8, 8, 8)
                textSize = 16f
                setTextColor(ContextCompat.getColorStateList(context, R.color.purple_200))
                setTypeface(null, Typeface.NORMAL)
            }

            // Value view
            val valueView = TextView(context).apply {
                text = value
                setPadding(8, 8, 8, 8)
                textSize = 16f
                setTextColor(ContextCompat.getColorStateList(context, R.color.purple_200))
                setTypeface(null, Typeface.NORMAL)
            }

            // Adding views to the row
            row.addView(labelView)
            row.addView(colonView)
            row.addView(valueView)
            ticketDetailsTable.addView(row)
        }

        // Add rows for each field in the data
        addDetailRow("ID", data.id.toString())
        addDetailRow("Payment Completion Date", data.paymentcompletiondate ?: "N/A")
        addDetailRow("Verify Ticket IP", data.verifyticketip ?: "N/A")
        addDetailRow("Ticket Verify Date", data.ticketverifydate ?: "N/A")
        addDetailRow("Is Ticket Verify Force", data.isticketverifyforce.toString())
        addDetailRow("Is Ticket Verify", data.isticketverify.toString())
        addDetailRow("Ticket Info ID", data.ticketinfoid.toString())
        addDetailRow("Ticket ID", data.ticketid.toString())
        addDetailRow("Ticket Unique Number", data.ticketuniquenumber)
        addDetailRow("Ticket Prefix", data.ticketprefix)
        addDetailRow("Ticket", data.ticket)
        addDetailRow("Txn Init Date", data.txninitdate ?: "N/A")
        addDetailRow("Txn Completion Date", data.txncompletiondate ?: "N/A")
        // Format and add the created date
        val originalDateTime = data.createddate
        // A createddate that formatDateTime cannot read shows as "Invalid Date".
        val formattedDateTime = formatDateTime(originalDateTime)
        addDetailRow("Created Date", formattedDateTime)

        addDetailRow("Amount", data.amount.toString())
        addDetailRow("Txn Status", data.txnstatus)
        addDetailRow("Refund Txn Status", data.refundtxnstatus ?: "N/A")
        addDetailRow("Status Check Txn Status", data.statuschecktxnstatus)
        addDetailRow("Callback Txn Status", data.callbacktxnstatus ?: "N/A")
        addDetailRow("User TxID", data.usertxid)
        addDetailRow("Application TxID", data.applicationtxid)
        addDetailRow("Bank RRN", data.bankrrn)
        addDetailRow("Payer VPA", data.payervpa)
        addDetailRow("Payer Name", data.payername ?: "N/A")
        addDetailRow("Payer Mobile Number", data.payermobilenumber ?: "N/A")
        addDetailRow("UPI Link TxID", data.upilinktxid)
        addDetailRow("POS Name", data.posname)
        addDetailRow("Ticket Date", data.ticketdate)

        // Add rows for counterremarkusername and add empty row after it
        addTableRow("Ticket Verify By", data.counterremarkusername, addSpaceAfter = true)

        // Parse detaildata and create a table if it's a valid JSON array of objects
        try {
            val detailData = data.detaildata

            // Check if detaildata is a JSON array
            if (detailData.isJsonArray) {
                val jsonArray = detailData.asJsonArray

                // Verify if the JSON array contains objects and process them
                if (jsonArray.size() > 0 && jsonArray.get(0).isJsonObject) {
                    // The first object's keys set the columns for every row. A key missing from a
                    // later object shows "N/A", and keys only that object has are dropped.
                    val headers = jsonArray.get(0).asJsonObject.keySet().toList()

                    // Add table header row
                    addTableHeaderRow(headers)

                    // Add each row of data from the JSON array
                    jsonArray.forEach { element ->
                        if (element.isJsonObject) {
                            val obj = element.asJsonObject
                            // An explicit null, a nested object or an array shows "N/A", as a
                            // missing key does.
                            val values = headers.map { key -> obj.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: "N/A" }
                            addTableDataRow(values)
                        } else {
                            addDetailRow("Detail", element.toString())
                        }
                    }
                }
            } else if (detailData.isJsonObject) {
                // If detaildata is a single JSON object, add it as a row
                val obj = detailData.asJsonObject
                val headers = obj.keySet().toList()
                addTableHeaderRow(headers)

                // toString keeps JSON quoting, so a string value shows with its quotes and nested
                // values show as raw JSON.
                val values = headers.map { key -> obj.get(key)?.toString() ?: "N/A" }
                addTableDataRow(values)
            } else if (detailData.isJsonPrimitive) {
                // Handle primitive JSON values (like strings or numbers)
                val primitive = detailData.asJsonPrimitive
                if (primitive.isString) {
                    val stringValue = primitive.asString

                    // Check if the string is a valid JSON array or object
                    if (stringValue.startsWith("[") || stringValue.startsWith("{")) {
                        // Text that does not parse as JSON shows "Invalid JSON Format".
                        try {
                            // Parse the string value into a JSON element
                            val parsedElement = JsonParser.parseString(stringValue)

                            if (parsedElement.isJsonArray) {
                                val jsonArray = parsedElement.asJsonArray
                                if (jsonArray.size() > 0 && jsonArray.get(0).isJsonObject) {
                                    val headers = jsonArray.get(0).asJsonObject.keySet().toList()
                                    addTableHeaderRow(headers)

                                    jsonArray.forEach { element ->
                                        if (element.isJsonObject) {
                                            val obj = element.asJsonObject
                                            val values = headers.map { key -> obj.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: "N/A" }
                                            addTableDataRow(values)
                                        } else {
                                            addDetailRow("Detail", element.toString())
                                        }
                                    }
                                }
                            } else if (parsedElement.isJsonObject) {
                                val obj = parsedElement.asJsonObject
                                val headers = obj.keySet().toList()
                                addTableHeaderRow(headers)

                                // Unlike the direct object branch, this uses asString, so string
                                // values appear without quotes.
                                val values = headers.map { key -> obj.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: "N/A" }
                                addTableDataRow(values)
                            }
                        } catch (e: Exception) {
                            Log.e("DashboardFragment", "Error parsing JSON string in detaildata", e)
                            addDetailRow("Detail Data", "Invalid JSON Format")
                        }
                    } else {
                        // If it's a plain string, just add it to the table
                        addDetailRow("Detail Data", stringValue)
                    }
                } else {
                    // Handle non-string primitives (like numbers or booleans)
                    addDetailRow("Detail Data", primitive.toString())
                }
            } else {
                // If it's neither a JsonArray, JsonObject, nor JsonPrimitive, handle it as unknown format
                addDetailRow("Detail Data", "Unknown Format")
            }
        } catch (e: Exception) {
            Log.e("DashboardFragment", "Error parsing detaildata: ${e.message}", e)
            addDetailRow("Detail Data", "Invalid Format")
        }

        // Make the table visible after data is added
        ticketDetailsTable.visibility = View.VISIBLE
    }








    /**
     * Reads timestamps with milliseconds and no zone, in the device's default zone and locale. It
     * writes a day, a short month name, the year and a 12-hour time with an AM/PM marker.
     * Text it cannot read gives "Invalid Date".
     */
    fun formatDateTime(originalDateTime: String): String {
        // Input date format
        val originalFormat = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", java.util.Locale.getDefault())

        // Desired date format
        val desiredFormat = java.text.SimpleDateFormat("dd MMM yyyy hh:mm a", java.util.Locale.getDefault())

        // Parse the input string into a Date object
        val date = try { originalFormat.parse(originalDateTime) } catch (e: java.text.ParseException) { null }

        // Format the Date object into the desired format
        return if (date != null) desiredFormat.format(date) else "Invalid Date"
    }
    /**
     * Adds a three-column label, colon and value row to the ticketDetailsTable property, with an
     * optional spacer after it.
     */
    private fun addTableRow(label: String, value: String, addSpaceAfter: Boolean = false) {
        val row = TableRow(context)

        val labelView = TextView(context).apply {
            text = label
            setPadding(8, 8, 8, 8)
            textSize = 16f
            setTextColor(ContextCompat.getColorStateList(context, R.color.purple_200))
            setTypeface(null, Typeface.NORMAL)
        }

        val colonView = TextView(context).apply {
            text = ":"
            setPadding(8, 8, 8, 8)
            textSize = 16f
            setTextColor(ContextCompat.getColorStateList(context, R.color.purple_200))
            setTypeface(null, Typeface.NORMAL)
        }

        val valueView = TextView(context).apply {
            text = value
            setPadding(8, 8, 8, 8)
            textSize = 16f
            setTextColor(ContextCompat.getColorStateList(context, R.color.purple_200))
            setTypeface(null, Typeface.NORMAL)
        }

        row.addView(labelView)
        row.addView(colonView)
        row.addView(valueView)

        ticketDetailsTable.addView(row)

        // Add space after the row if needed
        if (addSpaceAfter) {
            addSpacerAfterRow() // Add extra spacing after the row
        }
    }

    private fun addSpacerAfterRow() {
        // Create a view to add as a spacer
        val spacer = View(context)
        // TableRow.LayoutParams takes pixels, so the 20 here is in pixels, not dp. The same holds
        // for the padding values.
        spacer.layoutParams = TableRow.LayoutParams(
            TableRow.LayoutParams.MATCH_PARENT,
            20 // Height of the spacer
        )
        ticketDetailsTable.addView(spacer)
    }
    private fun addTableHeaderRow(headers: List<String>) {
        val row = TableRow(context)
        headers.forEach { header ->
            val headerView = TextView(context).apply {
                text = header
                setPadding(16, 8, 16, 8)
                textSize = 18f
                setTextColor(ContextCompat.getColorStateList(context, R.color.purple_700))
                setTypeface(null, Typeface.BOLD)
                // A width of 0 with weight 1 gives every column an equal share of the row width,
                // whatever its text length.
                layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
            }
            row.addView(headerView)
        }
        ticketDetailsTable.addView(row)
    }


    private fun addTableDataRow(values: List<String>) {
        val row = TableRow(context)
        values.forEach { value ->
            val valueView = TextView(context).apply {
                text = value
                setPadding(16, 8, 16, 8)
                textSize = 16f
                setTextColor(ContextCompat.getColorStateList(context, R.color.purple_500))
                setTypeface(null, Typeface.NORMAL)
                // Matches the header layout so each value sits under its header.
                layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
                maxLines = 2 // Limit to 2 lines
                ellipsize = TextUtils.TruncateAt.END // Add ellipsis if text exceeds maxLines
            }
            row.addView(valueView)
        }
        ticketDetailsTable.addView(row)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no view references once its view is destroyed.
        _binding = null
    }
}
