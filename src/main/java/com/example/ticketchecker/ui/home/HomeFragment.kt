/*
 * Scans ticket QR codes with the back camera, or takes a typed code, looks the ticket up through a
 * search API, lays out its fields and detail data in a table, and either verifies entry or opens a
 * details screen for tickets already used. Credentials read in onViewCreated feed every API call.
 * Camera frames go from a CameraX ImageAnalysis on a single-thread executor to ML Kit; the first
 * text barcode sets qrTicketCode, raises isProcessing and detaches the analyzer, and searchTickets
 * then fills the table through displayTicketDetails. resetScannerView, called on cancel, onResume
 * and most failures, brings the scanner back and reattaches the analyzer after 1.5 seconds.
 * Network callbacks check isAdded and _binding before touching views.
 */
package com.example.ticketchecker.ui.home

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.example.ticketchecker.R
import com.example.ticketchecker.databinding.FragmentHomeBinding
import com.example.ticketchecker.model.SearchRequest
import com.example.ticketchecker.model.SearchResponse
import com.example.ticketchecker.model.VerifyTicketRequest
import com.example.ticketchecker.model.VerifyTicketResponse
import com.example.ticketchecker.utills.RetrofitInstance
import com.example.ticketchecker.utills.SessionHelper
import com.example.ticketchecker.utills.SharedPreferencesHelper
import com.google.gson.JsonParser
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The searchTickets parameters deliberately shadow the fields of the same name, and the callbacks'
 * call parameter the local call.
 */
@Suppress("NAME_SHADOWING")
class HomeFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared in onDestroyView so the
     * destroyed view tree is not held.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read outside that window, which is why the network callbacks test _binding before
     * reaching code that uses this getter.
     */
    private val binding get() = _binding!!

    /**
     * Raised when a text barcode is found so processImageProxy closes later frames unread; lowered
     * 1.5 seconds after resetScannerView or after a verify response.
     */
    private var isProcessing = false  // Prevent multiple API calls
    /**
     * These view shortcuts are assigned from the binding in onCreateView and are reassigned on
     * each new view creation.
     */
    private lateinit var previewView: PreviewView
    private lateinit var ll_scannerView: LinearLayout
    private lateinit var manualInputField: EditText
    private lateinit var submitManualButton: Button
    private lateinit var ticketDetailsTable: TableLayout  // Table to show ticket details
    private lateinit var ticketDetailsLayout: LinearLayout  // Layout holding the ticket details
    private lateinit var btnEntry: Button
    private lateinit var txtEntered: TextView
    private lateinit var btnCancel: Button
    /**
     * Null until the provider future in startCamera completes, so stopCamera does nothing if the
     * fragment pauses before that.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Rebuilt on every startCamera call; onPause and resetScannerView test isInitialized because
     * they can run before the first build completes.
     */
    private lateinit var imageAnalyzer: ImageAnalysis  // To manage the ImageAnalysis use case
    /**
     * The one thread that all frame analysis runs on; it is created with the fragment and shut
     * down in onDestroy.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var token: String? = null
    /**
     * -1 marks a missing id; onViewCreated and the verify callback test for it.
     */
    private var userId: Int = -1
    private var counterId: Int = -1
    /**
     * Code from the last scan or manual submit; the Entry button sends it for verification or
     * passes it to the dashboard screen.
     */
    private var qrTicketCode: String? = ""

    companion object {
        /**
         * Only results carrying this code can start the camera in onRequestPermissionsResult.
         */
        private const val CAMERA_REQUEST_CODE = 1001
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the fragment adds the returned root itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        previewView = binding.previewView
        ll_scannerView = binding.llScannerView
        manualInputField = binding.manualInputField
        submitManualButton = binding.submitManualButton
        ticketDetailsTable = binding.ticketDetailsTable
        ticketDetailsLayout = binding.ticketDetailsLayout
        btnEntry = binding.btnEntry
        txtEntered = binding.txtEntered
        btnCancel = binding.btnCancel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieve token, user id and counter id from SharedPreferences
        token = SharedPreferencesHelper.getToken(requireContext())
        // Each id comes back as -1 when unavailable, which the check below treats as missing data.
        userId = SharedPreferencesHelper.getUserId(requireContext())
        counterId = SharedPreferencesHelper.getCounterId(requireContext());

        // Clears any code left in the field from a previous view.
        manualInputField.setText("")

        // Check camera permission
        if (token != null && userId != -1 && counterId != -1) {
            // The camera is started here only when all three credentials are present, though
            // onResume also calls startCamera unconditionally.
            checkCameraPermission()
        } else {
            Toast.makeText(requireContext(), "Unable to retrieve user data", Toast.LENGTH_SHORT).show()
        }

        // Manual QR Code submission
        submitManualButton.setOnClickListener {
            val qrData = manualInputField.text.toString()
            if (qrData.isNotEmpty()) {
                // Stored so the Entry button acts on a typed code the same way as a scanned one.
                qrTicketCode = qrData;
                // A missing token is sent as an empty string rather than stopping the request.
                searchTickets(qrData, userId, counterId, token ?: "", ticketDetailsTable)  // Fetch ticket details for manual input
            } else {
                Toast.makeText(requireContext(), "Please enter a QR code", Toast.LENGTH_SHORT).show()
            }
        }

        // Entry Button Click Listener
        btnEntry.setOnClickListener {
            // The button label carries the state: displayTicketDetails sets "Entry" for tickets
            // not yet verified and "View more details" for used ones, so any other label navigates
            // and "Entry" verifies.
            if(btnEntry.text != "Entry"){
                val bundle = Bundle().apply {
                    putString("TicketCode", qrTicketCode)
                }
                // The dashboard destination receives the code under the key TicketCode.
                findNavController().navigate(R.id.action_navigation_home_to_navigation_dashboard, bundle)
            }else {
                sendQRCodeToApi(qrTicketCode?: "")
            }
        }

        btnCancel.setOnClickListener {
            // Hides the details and resumes scanning after the reset delay.
            resetScannerView()
        }
    }

    override fun onResume() {
        super.onResume()

        // The reset re-arms analysis 1.5 seconds later; startCamera then builds a new
        // imageAnalyzer, and the delayed task attaches to whichever analyzer the field holds when
        // it fires.
        resetScannerView()
        startCamera()
    }

    override fun onPause() {
        super.onPause()
        // Unbinding releases the camera while the fragment is not in the foreground; onResume
        // binds it again.
        stopCamera()  // Stop camera when the fragment is paused
        if (::imageAnalyzer.isInitialized) {
            // Detaches the frame callback as well, so no queued frame reaches processImageProxy
            // after pausing.
            imageAnalyzer.clearAnalyzer()
        }
    }

    private fun checkCameraPermission() {
        // When permission is missing the request is made through the fragment, and the answer
        // arrives in onRequestPermissionsResult instead of starting the camera here.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_REQUEST_CODE
            )
        } else {
            startCamera()  // Start camera scanning
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // One permission is requested, so only the first result matters; an empty array, as from a
        // cancelled request, counts as a denial and shows the toast.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera()  // Start camera if permission is granted
        } else {
            Toast.makeText(requireContext(), "Camera permission is required to scan QR codes", Toast.LENGTH_SHORT).show()
        }
    }

    private fun startCamera() {
        // The listener runs on the main executor, so the preview and binding below happen on the
        // main thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()

            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }

            // One scanner client per camera start, shared by every frame this analyzer receives.
            val barcodeScanner = BarcodeScanning.getClient()

            // Each frame is delivered on cameraExecutor and passed to processImageProxy with the
            // shared scanner.
            imageAnalyzer = ImageAnalysis.Builder().build().also {
                it.setAnalyzer(cameraExecutor) { imageProxy ->
                    processImageProxy(barcodeScanner, imageProxy)
                }
            }

            try {
                // Unbinding first lets this method run repeatedly (after permission, on each
                // resume) without binding the use cases twice; binding ties the camera to the
                // fragment lifecycle.
                cameraProvider?.unbindAll()
                cameraProvider?.bindToLifecycle(
                    this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalyzer
                )
            } catch (e: Exception) {
                // A binding failure is only logged, leaving no preview and no scanning.
                Log.e("HomeFragment", "Camera binding failed", e)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun stopCamera() {
        // Leaves the provider itself in place so startCamera can bind again.
        cameraProvider?.unbindAll()  // Unbind all use cases to stop the camera
    }

    private fun processImageProxy(scanner: BarcodeScanner, imageProxy: ImageProxy) {
        // Frames arriving while a ticket is handled are closed at once so CameraX can keep
        // delivering newer frames.
        if (isProcessing) {
            imageProxy.close()
            return
        }

        val mediaImage = imageProxy.image
        if (mediaImage != null) {
            // Passing the frame rotation lets the scanner read codes however the device is held.
            val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            scanner.process(image)
                .addOnSuccessListener { barcodes ->
                    for (barcode in barcodes) {
                        // Only TEXT barcodes are taken; URL or other typed codes are ignored, and
                        // the break means a frame holding two ticket codes triggers one search.
                        if (barcode.valueType == Barcode.TYPE_TEXT) {
                            qrTicketCode = barcode.rawValue
                            // Raising the flag and clearing the analyzer stop further searches
                            // until resetScannerView or the verify response reattaches it.
                            isProcessing = true
                            imageAnalyzer.clearAnalyzer()
                            // Show ticket details in the table
                            searchTickets(qrTicketCode ?: "", userId, counterId, token ?: "", ticketDetailsTable)
                            break
                        }
                    }
                }
                .addOnFailureListener {
                    Log.e("HomeFragment", "Failed to process image", it)
                }
                .addOnCompleteListener {
                    // Closes the frame after success and failure alike, once ML Kit is done with
                    // its image.
                    imageProxy.close()
                }
        }
    }

    /**
     * Builds a request for one ticket number with detail info and runs it asynchronously; the
     * result either fills the table or returns to scanning.
     */
    private fun searchTickets(ticketNumber: String, userId: Int, counterId: Int, token: String, table: TableLayout) {
        val searchRequest = SearchRequest(
            ticketuniquenumber = ticketNumber,  // Pass the scanned ticket number here
            withdetailinfo = true,
            ispageload = false,
            pagesize = 1000,  // Fetch up to 1000 records
            currentpageno = 0,
            withoutpagination = false,
            pagedirection = "first"
        )
        // Make the search API call
        val call: Call<SearchResponse> = RetrofitInstance.api.searchTickets(searchRequest, userId, token, counterId)

        // On Android, Retrofit delivers these callbacks on the main thread, so the UI is updated
        // directly.
        call.enqueue(object : Callback<SearchResponse> {
            override fun onResponse(call: Call<SearchResponse>, response: Response<SearchResponse>) {
                // A reply can arrive after the view is gone, and going on would throw from the
                // binding getter.
                if (!isAdded || _binding == null) {
                    // Fragment is not attached or binding is null, so we should not proceed with the UI
                    return
                }

                // Check for session expiration
                if (SessionHelper.handleSessionExpiration(requireContext(), response.body())) {
                    // When SessionHelper reports an expired session for this body, nothing else is
                    // done with the response.
                    return
                }

                if (response.isSuccessful) {
                    val searchResponse = response.body()
                    // Check if the response is valid
                    if (searchResponse != null) {
                        // Only a response flagged isresponse with status SUCCESS shows ticket
                        // details; anything else shows errormsg and returns to scanning.
                        if (searchResponse.isresponse && searchResponse.responsestatus == "SUCCESS") {

                            // Populate the table with ticket details
                            displayTicketDetails(searchResponse, table)
                        } else {
                            // Handle failed search, show error
                            Toast.makeText(
                                requireContext(),
                                "Ticket search failed: ${searchResponse.errormsg}",
                                Toast.LENGTH_SHORT
                            ).show()
                            resetScannerView()
                        }
                    }
                } else {
                    // Handle API error
                    Toast.makeText(
                        requireContext(),
                        "Ticket search failed: ${response.errorBody()?.string()}",
                        Toast.LENGTH_SHORT
                    ).show()
                    // On an HTTP error the raw error body text goes into the toast before the
                    // scanner returns.
                    resetScannerView()
                }
            }

            override fun onFailure(call: Call<SearchResponse>, t: Throwable) {

                if (!isAdded || _binding == null) {
                    // Fragment is not attached or binding is null, so we should not proceed with the UI
                    return
                }

                Toast.makeText(
                    requireContext(),
                    "Error: ${t.message}",
                    Toast.LENGTH_SHORT
                ).show()
                // Network failures also send the user back to scanning, with analysis re-armed
                // after the delay.
                resetScannerView()
            }
        })
    }

    private fun displayTicketDetails(response: SearchResponse, table: TableLayout) {
        // Swaps the scanner for the details before anything else, so this layout shows even if
        // data turns out empty below.
        binding.llScannerView.visibility = View.GONE
        binding.ticketDetailsLayout.visibility = View.VISIBLE;

        // Clears rows from the previous ticket, since every add helper appends.
        table.removeAllViews()  // Clear previous rows

        // Fetch ticket details from the response
        val ticketData = response.data.firstOrNull() ?: return // Get the first ticket data

        // Either verify flag counts as entered; the "View more details" label then makes the Entry
        // button navigate rather than verify again.
        if (ticketData.isticketverify || ticketData.isticketverifyforce) {
            txtEntered.text = "Already entered.!"
            txtEntered.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            btnEntry.text = "View more details"
            btnEntry.background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_bg)
        } else {
            txtEntered.text = "Entry pending.!";
            txtEntered.setTextColor(ContextCompat.getColor(requireContext(), R.color.green))
            btnEntry.text = "Entry";
            btnEntry.background = ContextCompat.getDrawable(requireContext(), R.drawable.btn_green_bg)
        }

        // Ticket details
        addTableRow("Ticket ID", ticketData.ticketid.toString())
        addTableRow("Ticket Verify Date", ticketData.ticketverifydate ?: "N/A")
        addTableRow("Ticket Unique Number", ticketData.ticketuniquenumber)
        val originalDateTime = ticketData.createddate
        // The existing formatter comment describes the output; an unparsable value shows as
        // "Invalid Date" instead of failing.
        val formattedDateTime = formatDateTime(originalDateTime)
        addTableRow("Created Date", formattedDateTime)
        addTableRow("Amount", ticketData.amount.toString())
        addTableRow("Payer Name", ticketData.payername ?: "N/A")
        addTableRow("Payer Mobile Number", ticketData.payermobilenumber ?: "N/A")
        addTableRow("Ticket Date", ticketData.ticketdate)
        // The spacer after this last fixed row separates it from the detail table below.
        addTableRow("Ticket Verify By", ticketData.counterremarkusername, addSpaceAfter = true)


        // Parse and display the detaildata dynamically
        try {
            // detaildata is a Gson element; arrays, objects, strings holding JSON and other values
            // each render differently below.
            val detailData = ticketData.detaildata

            if (detailData.isJsonArray) {
                val jsonArray = detailData.asJsonArray
                // Headers come from the first object's keys and every later object is read in that
                // column order; for [{"a":1,"b":2},{"a":3}] the header is a|b and rows are 1|2 and
                // 3|N/A.
                if (jsonArray.size() > 0 && jsonArray[0].isJsonObject) {
                    val firstObject = jsonArray[0].asJsonObject
                    val headers = firstObject.keySet().toList()

                    // Add header row based on the JSON keys
                    addTableHeaderRow(headers)

                    // Add data rows
                    for (element in jsonArray) {
                        if (element.isJsonObject) {
                            val jsonObject = element.asJsonObject
                            val rowValues = headers.map { key ->
                                jsonObject.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: "N/A"
                            }
                            // Missing keys and non-primitive values both appear as "N/A" in this
                            // branch.
                            addTableDataRow(rowValues)
                        } else {
                            // Handle cases where elements in the array are not JSON objects
                            addTableRow("Detail", element.toString())
                        }
                    }
                }
            } else if (detailData.isJsonObject) {
                val jsonObject = detailData.asJsonObject
                val headers = jsonObject.keySet().toList()

                addTableHeaderRow(headers)

                // Here values use toString, so a string value keeps its quotes ("x" shows as "x"
                // with quotes) and nested objects show as JSON text, unlike the asString used for
                // arrays.
                val rowValues = headers.map { key ->
                    jsonObject.get(key)?.toString() ?: "N/A" // Convert to string representation
                }
                addTableDataRow(rowValues)
            } else if (detailData.isJsonPrimitive) {
                // Handle when detaildata is a string containing JSON
                val primitive = detailData.asJsonPrimitive
                if (primitive.isString) {
                    val jsonString = primitive.asString

                    // Check if the string contains JSON
                    if (jsonString.startsWith("[") || jsonString.startsWith("{")) {
                        try {
                            // Parse JSON string
                            val parsedJson = JsonParser.parseString(jsonString)
                            // A parsed array renders the same way as a direct array; a parsed
                            // object below uses asString, so its strings show without quotes.
                            if (parsedJson.isJsonArray) {
                                // Handle JSON array
                                val jsonArray = parsedJson.asJsonArray
                                if (jsonArray.size() > 0 && jsonArray[0].isJsonObject) {
                                    val firstObject = jsonArray[0].asJsonObject
                                    val headers = firstObject.keySet().toList()

                                    // Add header row based on the JSON keys
                                    addTableHeaderRow(headers)

                                    // Add data rows
                                    for (element in jsonArray) {
                                        if (element.isJsonObject) {
                                            val jsonObject = element.asJsonObject
                                            val rowValues = headers.map { key ->
                                                jsonObject.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: "N/A"
                                            }
                                            addTableDataRow(rowValues)
                                        } else {
                                            addTableRow("Detail", element.toString())
                                        }
                                    }
                                }
                            } else if (parsedJson.isJsonObject) {
                                // Handle JSON object
                                val jsonObject = parsedJson.asJsonObject
                                val headers = jsonObject.keySet().toList()

                                addTableHeaderRow(headers)

                                val rowValues = headers.map { key ->
                                    jsonObject.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: "N/A"
                                }
                                addTableDataRow(rowValues)
                            }
                        } catch (e: Exception) {
                            // Log and handle JSON parsing errors
                            Log.e("HomeFragment", "Error parsing JSON string in detaildata", e)
                            // A malformed JSON string shows a placeholder row rather than dropping
                            // the detail section.
                            addTableRow("Detail Data", "Invalid JSON Format")
                        }
                    } else {
                        // If not JSON, display as plain string
                        addTableRow("Detail Data", jsonString)
                    }
                } else {
                    // Handle cases where the primitive is not a string
                    addTableRow("Detail Data", primitive.toString())
                }
            } else {
                // Handle other cases (e.g., JsonNull)
                addTableRow("Detail Data", "Unknown Format")
            }

        } catch (e: Exception) {
            // Log and handle errors during parsing
            Log.e("HomeFragment", "Error parsing detaildata: ${e.message}", e)
            // Any other exception while reading detaildata keeps the fixed rows already added and
            // adds a placeholder.
            addTableRow("Detail Data", "Invalid Format")
        }

        // Makes the table visible even when the detail section added nothing.
        table.visibility = View.VISIBLE // Make the table visible
    }

    fun formatDateTime(originalDateTime: String): String {
        val originalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())
        val desiredFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault())

        // The input must match the pattern exactly, milliseconds included. A mismatch gives
        // "Invalid Date". The output uses a 12-hour clock: 14:05 becomes 02:05 PM, with the month
        // abbreviated in the device locale.
        val date = try { originalFormat.parse(originalDateTime) } catch (e: ParseException) { null }
        // Both formatters are built on each call using the device locale.
        return if (date != null) desiredFormat.format(date) else "Invalid Date"
    }

    // Helper function to style the table rows
    private fun addTableRow(label: String, value: String, addSpaceAfter: Boolean = false) {
        // Each row is a label, a ":" separator and the value; padding values are in pixels.
        val row = TableRow(context)

        val labelView = TextView(context)
        labelView.text = label
        labelView.setPadding(8, 8, 8, 8)
        labelView.textSize = 16f
        labelView.setTextColor(ContextCompat.getColorStateList(labelView.context, R.color.purple_200)) // Set label color
        labelView.setTypeface(null, Typeface.NORMAL)

        val separator = TextView(context)
        separator.text = ":"
        separator.setPadding(8, 8, 8, 8)
        separator.textSize = 16f
        separator.setTextColor(ContextCompat.getColorStateList(separator.context, R.color.purple_200)) // Set separator color

        separator.setTypeface(null, Typeface.NORMAL)



        val valueView = TextView(context)
        valueView.text = value
        valueView.setPadding(8, 8, 8, 8)
        valueView.textSize = 16f
        valueView.setTextColor(ContextCompat.getColorStateList(valueView.context, R.color.purple_200)) // Set value color
        valueView.setTypeface(null, Typeface.NORMAL)



        row.addView(labelView)
        row.addView(separator)
        row.addView(valueView)

        // Rows go to ticketDetailsTable, the same table displayTicketDetails receives from its
        // callers in this class.
        ticketDetailsTable.addView(row)

        // If this is the "Verified By" row, add space after it
        if (addSpaceAfter) {
            // Only the last fixed row passes true, placing the gap before the detail table.
            addSpacerAfterRow()  // Call to add space after the current row
        }
    }

    private fun addSpacerAfterRow() {
        val spacer = View(context)
        // Twenty pixels, not density-independent units, so the gap shrinks on denser screens.
        val params = TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 20)  // 20px of space
        spacer.layoutParams = params
        ticketDetailsTable.addView(spacer)
    }

    // Helper function to add a table header row (for dynamic detaildata)
    private fun addTableHeaderRow(headers: List<String>) {
        // One bold cell per key, added as a single row.
        val row = TableRow(context)
        for (header in headers) {
            val textView = TextView(context)
            textView.text = header
            textView.setPadding(16, 8, 16, 8)
            textView.textSize = 18f
            textView.setTextColor(ContextCompat.getColorStateList(textView.context, R.color.purple_700)) // Set header color
            textView.setTypeface(null, Typeface.BOLD) // Set header bold
            // Zero width with weight 1 splits the row evenly among columns, matching the data rows
            // so cells line up under headers.
            textView.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)
            row.addView(textView)
        }
        ticketDetailsTable.addView(row)
    }

    // Helper function to add a dynamic data row for detaildata
    private fun addTableDataRow(values: List<String>) {
        val row = TableRow(context)
        for (value in values) {
            val textView = TextView(context)
            textView.text = value
            textView.setPadding(16, 8, 16, 8)
            textView.textSize = 16f
            textView.setTextColor(ContextCompat.getColorStateList(textView.context, R.color.purple_500)) // Set value color
            textView.setTypeface(null, Typeface.NORMAL)
            // Same weighting as the header row keeps each value under its key.
            textView.layoutParams = TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f)

            // Handle long text properly
            textView.maxLines = 2  // Restrict to 2 lines
            // Long values are cut to two lines with a trailing ellipsis instead of widening the
            // column.
            textView.ellipsize = TextUtils.TruncateAt.END // Add ellipsis (...) if too long

            row.addView(textView)
        }
        ticketDetailsTable.addView(row)
    }

    // Sending the verification request to API
    private fun sendQRCodeToApi(qrData: String) {
        // Verifies the given code for entry; the callbacks show the outcome and re-arm scanning.
        val apiService = RetrofitInstance.api
        val request = VerifyTicketRequest(ticketuniquenumber = qrData)

        // An absent token is sent as an empty string, as in the search call.
        val call = apiService.verifyTicket(request, userId, counterId, token ?: "")

        call.enqueue(object : Callback<VerifyTicketResponse> {
            override fun onResponse(call: Call<VerifyTicketResponse>, response: Response<VerifyTicketResponse>) {
                // Same detached-view guard as the search callbacks.
                if (!isAdded || _binding == null) return

                // Check for session expiration
                if (SessionHelper.handleSessionExpiration(requireContext(), response.body())) {
                    return
                }

                // Once the session check passes, analysis is re-armed 1.5 seconds later whatever
                // the outcome, and this is posted before the result is handled.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    isProcessing = false
                    imageAnalyzer.setAnalyzer(cameraExecutor) { imageProxy ->
                        val barcodeScanner = BarcodeScanning.getClient()
                        processImageProxy(barcodeScanner, imageProxy)
                    }
                }, 1500)
                if (response.isSuccessful) {
                    val verifyResponse = response.body()
                    // Success is judged by isresponse alone; the server's errormsg text is then
                    // shown as the confirmation message.
                    if (verifyResponse != null && verifyResponse.isresponse) {
                        // Check if token, userId, and counterId are valid before verifying

                        if (token != null && userId != -1 && counterId != -1) {
                            // The message comes from the response, so its wording depends on the
                            // server.
                            Toast.makeText(requireContext(), verifyResponse.errormsg, Toast.LENGTH_SHORT).show()

                            // After a successful verification the details are hidden and scanning
                            // resumes.
                            resetScannerView()
                        } else {
                            Toast.makeText(requireContext(), "Unable to retrieve user data", Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // A null body or a false isresponse shows the server message, or a fixed
                        // fallback, in a dialog while the details stay on screen.
                        val errorMessage = verifyResponse?.errormsg ?: "Verification failed."
                        // Show failure dialog with the error message
                        showFailureDialog(errorMessage)
                    }
                } else {
                    // The error body is only logged; the dialog shows a fixed message.
                    Log.e("HomeFragment", "API Error: ${response.errorBody()?.string()}")
                    showFailureDialog("API verification failed.")
                }
            }

            override fun onFailure(call: Call<VerifyTicketResponse>, t: Throwable) {
                if (!isAdded || _binding == null) return
                Log.e("HomeFragment", "API call failure: ${t.message}", t)
                // On network failure both a dialog and a scanner reset happen, unlike the other
                // failure paths here.
                showFailureDialog("Network error: ${t.message}")

                resetScannerView()
            }
        })
    }

    // Function to display the failure dialog
    private fun showFailureDialog(errorMessage: String) {
        // The dialog only informs; OK dismisses it without other action.
        AlertDialog.Builder(requireContext())
            .setTitle("Verification Failed")
            .setMessage(errorMessage)
            .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun resetScannerView() {
        // Shows the scanner at once, while frame analysis waits for the delayed task below.
        binding.llScannerView.visibility = View.VISIBLE
        binding.ticketDetailsLayout.visibility = View.GONE;

        // Reset after delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Until this runs, isProcessing stays as it was, so frames in the first 1.5 seconds
            // after a scan are still skipped.
            isProcessing = false
            // The check covers a reset that fires before startCamera has built an analyzer, as on
            // the first onResume.
            if (::imageAnalyzer.isInitialized) {
                imageAnalyzer.setAnalyzer(cameraExecutor) { imageProxy ->
                    val barcodeScanner = BarcodeScanning.getClient()
                    processImageProxy(barcodeScanner, imageProxy)
                }
            }
        }, 1500)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so callbacks that come back later see null and return.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the single analysis thread created with the fragment, which outlives its views.
        cameraExecutor.shutdown()
    }
}
